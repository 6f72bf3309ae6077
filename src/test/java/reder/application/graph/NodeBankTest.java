/*
 * Loads a small edge list, builds a two-level container tree by hand, and exercises NodeBank's
 * tree moves, sizes, copies, highlighting, colours and partitions through MainFrame's static
 * lists. node() finds a node by id through keyNodeHash, and nest() links a container and its
 * components in both directions. The setup runs before each test and replaces the lists, so every
 * test starts from the same tree whatever an earlier test changed.
 */
package reder.application.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import reder.application.LoadNetworkTest;
import reder.application.MainFrame;

class NodeBankTest {

    static NodeBank node(String name) {
        // keyNodeHash is a raw Hashtable, so its value is cast; an unknown name yields null, and
        // unboxing it for get throws.
        return MainFrame.NodeList.get((Integer) MainFrame.keyNodeHash.get(name));
    }

    static void nest(String container, String... names) {
        // Both sides of the link are set: the container's component list and each component's
        // nested assignment.
        node(container).setContainer(true);
        for (String name : names) {
            node(container).addContainerComponent((Integer) MainFrame.keyNodeHash.get(name));
            node(name).setNodeNested(container);
        }
    }

    // links a-b, b-c, a-N1 and a lone d; N1 holds a and N2, N2 holds b and c
    @BeforeEach
    void loadTree() throws Exception {
        MainFrame.loadNetwork(LoadNetworkTest.resource("tree.txt"), "edges");
        // After both calls, N2 and a are components of N1, and b and c are components of N2.
        nest("N2", "b", "c");
        nest("N1", "a", "N2");
    }

    @Test
    void containersCentreOnFitAndCarryTheirComponents() {
        // b and c are placed 200 apart on the same vertical line.
        node("b").setNode(200, 100);
        node("c").setNode(200, 300);
        // N2 is taken out of the container flag to come back through nodeTransform
        node("N2").setContainer(false);
        node("N2").nodeTransform();
        // N2 centres on the midpoint of b and c, at 200, 200.
        assertEquals(200, node("N2").getX());
        assertEquals(200, node("N2").getY());
        assertTrue(node("N2").isNodeGradient());
        // the union of the two 20 by 20 rectangles is 20 by 220
        assertEquals(120 * Math.sqrt(2) / 20, node("N2").getNodeSize(), 1e-4);

        // the 200 high spread is fitted into a square of min(w, h)/sqrt(2) = 120
        node("N2").updateContent();
        // The fitted spread is 120 about the centre 200, which puts b at 200 - 60 = 140 and c at
        // 260.
        assertEquals(200, node("b").getX(), 1e-3);
        assertEquals(140, node("b").getY(), 1e-3);
        assertEquals(260, node("c").getY(), 1e-3);

        node("N1").setNode(0, 0);
        node("a").setNode(5, 5);
        // moveTree shifts the container and its whole subtree by 10, 20: a goes from 5, 5 to 15,
        // 25, N2 from 200 to 210, and b from 140 to 160.
        node("N1").moveTree(10, 20);
        assertEquals(15, node("a").getX());
        assertEquals(25, node("a").getY());
        assertEquals(210, node("N2").getX());
        assertEquals(160, node("b").getY(), 1e-3);
    }

    @Test
    void treeSizeLevelsAndNesting() {
        // N1's tree holds four nodes (a, N2, b and c) on two levels below it.
        assertEquals(4, node("N1").updateTreeSize());
        assertEquals(2, node("N1").updateTreeLevels());
        node("b").updateNodeLevel();
        assertEquals(2, node("b").getNodeLevel());
        // The index is the container's position in keyNodeArray, and -1 means the node is not
        // nested.
        assertEquals(MainFrame.keyNodeArray.indexOf("N2"), node("b").getNestedAssignmentIndx());
        assertEquals(-1, node("d").getNestedAssignmentIndx());
    }

    @Test
    void duplicateContainerAppendsNamedNestedCopies() {
        MainFrame.originalMarcados.clear();
        MainFrame.newMarcados.clear();
        node("b").setAsGroup(true);
        node("b").setGroupComponents("x");
        node("b").setGroupComponents("y");
        int size = MainFrame.NodeList.size();
        // a is not a container, so nothing is copied and -1 is returned.
        assertEquals(-1, node("a").duplicateContainer("N1", true));
        // The copy is appended, so its index is the old list size.
        assertEquals(size, node("N2").duplicateContainer("N1", true));
        // N1 and N2 are taken, so the copy is N3
        assertEquals(List.of("N3", "b.$N3", "c.$N3"),
                MainFrame.keyNodeArray.subList(size, MainFrame.keyNodeArray.size()));
        for (int i = size; i < MainFrame.NodeList.size(); i++) {
            assertEquals(i, MainFrame.keyNodeHash.get(MainFrame.keyNodeArray.get(i)));
            assertTrue(MainFrame.NodeList.get(i).isCopy());
        }
        // The originals appear in copy order: N2 first, then its components b and c, by their
        // indices.
        assertEquals(List.of(4, 1, 2), MainFrame.originalMarcados);
        assertEquals(List.of(size, size + 1, size + 2), MainFrame.newMarcados);
        assertEquals("N1", node("N3").getNestedAssignment());
        assertEquals("N3", node("b.$N3").getNestedAssignment());
        // The group components come back in reverse order of adding, and the count is kept.
        assertEquals("y;x", node("b.$N3").getGroupComponets());
        assertEquals(2, node("b.$N3").getGroupCompNumber());
    }

    @Test
    void assignTreeRenamesTheLeavesWithTheirContainer() {
        node("N1").assignTree();
        // Leaves get ".$" and their own container's name appended, while the container N2 keeps
        // its id.
        assertEquals("a.$N1", MainFrame.NodeList.get(0).getNodeID());
        assertEquals("b.$N2", MainFrame.NodeList.get(1).getNodeID());
        assertEquals("N2", MainFrame.NodeList.get(4).getNodeID());
    }

    @Test
    void highlightReachesSubtreeAndPartnersButNotTheOwnContainer() {
        Color stored = node("b").getTrueNodeColor();
        // The highlight reaches down N2's subtree but not up to N1's other component a; the fill
        // changes while the true colour is kept, so switching it off restores the fill.
        node("N2").setDestaque(true);
        assertTrue(node("b").getDestaque() && node("c").getDestaque());
        assertFalse(node("a").getDestaque());
        assertEquals(new Color(255, 204, 0), node("b").getNodeColor());
        assertEquals(stored, node("b").getTrueNodeColor());
        node("N2").setDestaque(false);
        assertEquals(stored, node("b").getNodeColor());

        // a's partner b is lit, but N1, a's own container, stays off even though a and N1 are
        // linked.
        node("a").setDestaqueNeighbours(true);
        assertTrue(node("a").getDestaque() && node("b").getDestaque());
        assertFalse(node("N1").getDestaque());
    }

    @Test
    void clusterColours() {
        NodeBank a = node("a");
        a.assignClusterID(0, 4);
        // With 4 clusters, ids 0, 1 and 3 map to these three colours, and the last id gives pure
        // red.
        assertEquals(new Color(0, 128, 127), a.getNodeColor());
        a.assignClusterID(1, 4);
        assertEquals(new Color(0, 255, 0), a.getNodeColor());
        a.assignClusterID(3, 4);
        assertEquals(new Color(255, 0, 0), a.getNodeColor());
        assertEquals(3, a.getClusterID());
    }

    @Test
    void weightMapping() {
        NodeBank a = node("a");
        a.setNormWeight(0.5);
        a.attToNodeColor(new Color(0, 0, 255));
        // At weight 0.5 the fill lies halfway between white and blue, 127 per channel, while the
        // outline takes the full colour.
        assertEquals(new Color(127, 127, 255), a.getNodeColor());
        assertEquals(new Color(0, 0, 255), a.getNodeLineColor());
        a.attToNodeSize(4, 50);
        assertEquals(3, a.getNodeSize(), 1e-6);
        a.setNormWeight(0.25);
        a.attToGradientColor(new Color(0, 100, 100), new Color(200, 100, 0));
        // At weight 0.25, each channel moves a quarter of the way: red 0 + 50, green 100, blue 100
        // - 25.
        assertEquals(new Color(50, 100, 75), a.getNodeColor());

        // a container reports the mean of its components, nested ones included
        node("b").setNormWeight(0.2);
        node("c").setNormWeight(0.6);
        a.setNormWeight(0.2);
        assertEquals(0.4, node("N2").getNormWeight(), 1e-9);
        // N1 averages its direct components, with N2 counting as its own mean: (0.2 + 0.4) / 2 =
        // 0.3.
        assertEquals(0.3, node("N1").getNormWeight(), 1e-9);
    }

    @Test
    void partitionFloodsTheConnectedPartOnly() {
        node("a").assignNetworkPartition(1);
        assertEquals(1, node("b").getPartition());
        assertEquals(1, node("c").getPartition());
        // d is apart, and N1 is a's own container
        assertEquals(0, node("d").getPartition());
        // The flood follows links only: N1 is linked to a yet stays 0.
        assertEquals(0, node("N1").getPartition());
    }

    @Test
    void sizesKeepTheirSumAndRelativeSizesScaleTheTree() {
        NodeBank d = node("d");
        d.setNodeSize(2);
        d.setNodeBend(80);
        // With the sum of 80 kept, a height of 52 leaves a width of 28.
        assertEquals(52, d.getH(), 1e-4);
        assertEquals(80, d.getH() + d.getW(), 1e-4);

        node("b").setRelativeSize(1.5);
        // a highlighted component scales by the same ratio, its highlight kept apart
        node("b").setHighlightSize(2);
        node("N2").setRelativeSize(2);
        // b's size is 1.5 times its highlight of 2 times N2's 2, giving 6; c has only N2's factor,
        // 2.
        assertEquals(6, node("b").getRelativeSize(), 1e-9);
        assertEquals(2, node("c").getRelativeSize(), 1e-9);

        // The relative size is baked into width, height, node size and font size, and then reset
        // to 1: c's 20 by 20 becomes 40 by 40.
        node("N2").makePermanentRelativeSize();
        NodeBank c = node("c");
        assertEquals(40, c.getW(), 1e-4);
        assertEquals(40, c.getH(), 1e-4);
        assertEquals(2, c.getNodeSize(), 1e-6);
        assertEquals(24, c.getFontSize());
        assertEquals(1, c.getRelativeSize(), 1e-9);
    }

    @Test
    void outEdgesMapCountsRepeatsOfAPair() {
        OutEdgesMap pair = new OutEdgesMap(0, 1);
        pair.addOneEdge();
        pair.addOneEdge();
        // The pair starts at one edge, so two more give 3.
        assertEquals(3, pair.getNumOutEdges());
    }
}
