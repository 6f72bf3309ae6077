/*
 * Checks each LoadData type through MainFrame.loadNetwork: xgmml, default (a zipped .dyn or a
 * .dynn), basicNetwork, edges, nodes, random and resource, plus failed loads. Results are read
 * back from MainFrame's static lists, which each successful load replaces. Every test loads its
 * own network first, so none relies on state left by another test, except for the panel size. One
 * test builds a LoadData directly to reach layout values that MainFrame does not expose.
 */
package reder.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import reder.application.graph.LegendBank;
import reder.application.graph.NodeBank;
import reder.application.io.LoadData;

public class LoadNetworkTest {

    /**
     * Turns a class-path resource into a file path; going through a URI decodes escaped characters
     * such as spaces.
     */
    public static String resource(String name) throws Exception {
        return new File(LoadNetworkTest.class.getResource("/" + name).toURI()).getPath();
    }

    @Test
    void xgmmlReadsGraphLegendsNodesAndEdges() throws Exception {
        assertEquals("endload", MainFrame.loadNetwork(resource("network.xgmml"), "xgmml"));
        // keyNodeArray gives the node ids in load order.
        assertEquals(List.of("a", "b", "c"), MainFrame.keyNodeArray);
        NodeBank a = MainFrame.NodeList.get(0);
        // The alias comes from the label, while b's alias equals its id.
        assertEquals("Alpha", a.getAliases());
        assertEquals("b", MainFrame.NodeList.get(1).getAliases());
        assertEquals(new Color(0xff0000), a.getNodeColor());
        assertEquals("RECTANGLE", a.getNodeShape());
        // the reversed repeat of a-b is skipped
        assertEquals(2, MainFrame.EdgeList.size());
        assertEquals(new Color(0x0000ff), MainFrame.EdgeList.get(0).getColor());
        assertEquals(4f, MainFrame.EdgeList.get(0).getLineWidth());
        // The zoom and background colour come from the file's graph attributes.
        assertEquals(2, MainFrame.getZoom());
        assertEquals(new Color(0xffffcc), MainFrame.drawpanel.getBackground());
        // There are four legend entries: two in a horizontal panel and two in a vertical one.
        assertEquals(4, MainFrame.LegendList.size());
        LegendBank protein = MainFrame.LegendList.get(1);
        assertEquals("protein", protein.getAliases());
        assertEquals("nodecolor", protein.getLegType());
        assertEquals(new Color(0xaa00aa), protein.getNodeColor());
        assertEquals("Kind", protein.getLabx());
        assertTrue(MainFrame.LegendList.get(2).isVertical());
    }

    @Test
    void xgmmlSkipsAnEdgeToAnUnknownNodeAndFillsInMissingGraphics(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("gaps.xgmml");
        // Node 2 has no graphics element, and the first edge targets id 9, which no node has.
        Files.writeString(file, "<graph xmlns=\"http://www.cs.rpi.edu/XGMML\">"
                + "<node id=\"1\" label=\"a\"><graphics type=\"RECTANGLE\" h=\"40\" w=\"40\" x=\"1\" y=\"2\"/></node>"
                + "<node id=\"2\" label=\"b\"/><edge source=\"1\" target=\"9\"/><edge source=\"1\" target=\"2\"/></graph>");
        assertEquals("endload", MainFrame.loadNetwork(file.toString(), "xgmml"));
        // with no line width, a's figures fall back to those of a 20 by 20 node
        assertEquals(40, MainFrame.NodeList.get(0).getW() + MainFrame.NodeList.get(0).getH(), 1e-4);
        // Only the edge from 1 to 2 remains.
        assertEquals(1, MainFrame.EdgeList.size());
    }

    @Test
    void layoutFiguresReadBackWithAFloorOfOne() throws Exception {
        LoadData loader = new LoadData();
        // A centre of 0, 0 is passed because only the layout values are read.
        loader.inputAndGo(resource("network.xgmml"), "xgmml", 0, 0);
        assertEquals(50, loader.getEdgeTarget());
        // 0.5 in the file
        assertEquals(1, loader.getOutsideRepelFactor());
        assertEquals(100, loader.getStiffness());
    }

    @Test
    void defaultOpensAZippedXgmml(@TempDir Path dir) throws Exception {
        File dyn = dir.resolve("net.dyn").toFile();
        // try-with-resources closes the archive, writing its directory before the file is loaded.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dyn))) {
            zip.putNextEntry(new ZipEntry("net.xgmml"));
            zip.write(Files.readAllBytes(Path.of(resource("network.xgmml"))));
        }
        // "default" picks a reader by file extension; this archive holds a single XGMML entry.
        assertEquals("endload", MainFrame.loadNetwork(dyn.getPath(), "default"));
        assertEquals(List.of("a", "b", "c"), MainFrame.keyNodeArray);
        assertEquals(2, MainFrame.EdgeList.size());
    }

    @Test
    void defaultOpensABasicNetwork() throws Exception {
        assertEquals("endload", MainFrame.loadNetwork(resource("network.dynn"), "default"));
        // the repeated name geneA is loaded once
        assertEquals(List.of("geneA", "geneB"), MainFrame.keyNodeArray);
        NodeBank a = MainFrame.NodeList.get(0);
        // No node is highlighted after a load.
        assertFalse(a.getDestaque());
        assertEquals(new Color(0x00ff00), a.getNodeColor());
        assertEquals("RECTANGLE", a.getNodeShape());
        // Position, size and weight are read straight from geneA's row.
        assertEquals(10, a.getX());
        assertEquals(20, a.getY());
        assertEquals(2, a.getNodeSize());
        assertEquals(0.5, a.getNodeWeight());
        assertEquals(2.5, MainFrame.NodeList.get(1).getNodeWeight());
    }

    @Test
    void basicNetworkLinksNodesByPosition(@TempDir Path dir) throws Exception {
        // The same .dynn file read through basicNetwork, where links refer to nodes by their
        // position.
        assertEquals("endload", MainFrame.loadNetwork(resource("network.dynn"), "basicNetwork"));
        // "1 0" repeats the pair "0 1" and adds no edge
        assertEquals(1, MainFrame.EdgeList.size());
        assertEquals(1, MainFrame.EdgeList.get(0).getB());
        // getParceiros holds partner indices, so node 0's only partner is node 1.
        assertEquals(List.of(1), MainFrame.NodeList.get(0).getParceiros());
        // a file with nodes and no link part opens through both menu items
        Path nodesOnly = dir.resolve("nodes.dynn");
        // A header line and one node row, with no link part.
        Files.writeString(nodesOnly, "node_id alias shape size color x y weight\n1 alpha TRIANGLE 30 #ff0000 100 100 0.25\n");
        assertEquals("endload", MainFrame.loadNetwork(nodesOnly.toString(), "default"));
        assertEquals("endload", MainFrame.loadNetwork(nodesOnly.toString(), "basicNetwork"));
        assertEquals(List.of("alpha"), MainFrame.keyNodeArray);
    }

    @Test
    void edgeListNamesNodesInOrderOfFirstAppearance() throws Exception {
        assertEquals("endload", MainFrame.loadNetwork(resource("edges.txt"), "edges"));
        assertEquals(List.of("a", "b", "c", "d"), MainFrame.keyNodeArray);
        assertEquals(3, MainFrame.EdgeList.size());
        // "d" stands alone on its line
        assertEquals(0, MainFrame.NodeList.get(3).getNumParceiros());
    }

    @Test
    void nodeListLoadsEachNameOnce() throws Exception {
        assertEquals("endload", MainFrame.loadNetwork(resource("nodes.txt"), "nodes"));
        assertEquals(List.of("x", "y", "z"), MainFrame.keyNodeArray);
        assertTrue(MainFrame.EdgeList.isEmpty());
    }

    @Test
    void randomGraphIsAStarOfStars() {
        assertEquals("endload", MainFrame.loadNetwork(null, "random"));
        // 18 edges for 19 nodes is one fewer than the node count, as in a tree.
        assertEquals(19, MainFrame.NodeList.size());
        assertEquals(18, MainFrame.EdgeList.size());
    }

    @Test
    void resourceLoadsAnXgmmlFromTheClassPath() {
        // "resource" takes a class-path name rather than a file path, hence the leading slash.
        assertEquals("endload", MainFrame.loadNetwork("/network.xgmml", "resource"));
        assertEquals(List.of("a", "b", "c"), MainFrame.keyNodeArray);
    }

    @Test
    void missingFileHaltsAndKeepsTheNetworkOnShow(@TempDir Path dir) throws Exception {
        MainFrame.loadNetwork(resource("nodes.txt"), "nodes");
        // The list reference is kept so that identity can be checked after the failed loads.
        ArrayList<NodeBank> shown = MainFrame.NodeList;
        assertEquals("halt", MainFrame.loadNetwork(dir.resolve("none.txt").toString(), "edges"));
        // a file that is neither .dyn nor .dynn loads nothing through "default"
        assertEquals("halt", MainFrame.loadNetwork(resource("nodes.txt"), "default"));
        // assertSame proves the very same list is still on show, not just an equal one.
        assertSame(shown, MainFrame.NodeList);
        assertEquals(List.of("x", "y", "z"), MainFrame.keyNodeArray);
    }
}
