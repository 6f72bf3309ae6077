/*
 * Paints the network held in MainFrame's static NodeList, EdgeList and LegendList on each Swing
 * repaint, keeping no state of its own between paints. Legends go through the same fillAndOutline
 * and drawLabel as nodes, because both take a NodeBank and a LegendBank is passed as one.
 * nodeShape builds every outline as a Shape centred on a point, so a node's or legend's x and y
 * are always its centre. Anything drawn later paints over what came before, so the order of the
 * loops decides what covers what.
 */
package reder.application;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;

import reder.application.graph.EdgeBank;
import reder.application.graph.LegendBank;
import reder.application.graph.NodeBank;

/**
 * The drawing panel of the main window, which ExportImage also exports. It draws the network that
 * MainFrame holds on its background: edges, then nodes (containers first), then the legends.
 */
public class GraphTask extends JPanel {

    @Override
    protected void paintComponent(Graphics g) {
        // Fills the panel with its background colour, which loadNetwork sets from the file;
        // without it the previous frame would show through.
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (EdgeBank edge : MainFrame.EdgeList) {
            // Edge ends are indices into NodeList, so an index outside the list throws here and
            // stops the paint. Lines run centre to centre, and the nodes drawn afterwards hide the
            // parts inside them.
            NodeBank a = MainFrame.NodeList.get(edge.getA());
            NodeBank b = MainFrame.NodeList.get(edge.getB());
            g2.setColor(edge.getColor());
            // The stroke stays set on g2 after this call, so each edge must set its own width.
            g2.setStroke(new BasicStroke(edge.getLineWidth()));
            g2.draw(new Line2D.Float(a.getX(), a.getY(), b.getX(), b.getY()));
        }
        // components are drawn over their containers
        for (NodeBank node : MainFrame.NodeList) {
            if (node.isContainer()) {
                drawNode(g2, node);
            }
        }
        for (NodeBank node : MainFrame.NodeList) {
            if (!node.isContainer()) {
                drawNode(g2, node);
            }
        }
        // in list order, since a member is placed after the one before it
        for (LegendBank leg : MainFrame.LegendList) {
            drawLegend(g2, leg);
        }
    }

    private void drawNode(Graphics2D g2, NodeBank node) {
        // Only the size is scaled, not the position: a 20 wide node at zoom 2 with relative size
        // 1.5 is drawn 60 wide around the same centre.
        double scale = MainFrame.getZoom() * node.getRelativeSize();
        Shape shape = nodeShape(node.getNodeShape(), node.getX(), node.getY(), node.getW() * scale,
                node.getH() * scale);
        // The fill comes first so that the outline stays visible on top of it.
        fillAndOutline(g2, node, shape);
        drawLabel(g2, node);
    }

    private void fillAndOutline(Graphics2D g2, NodeBank node, Shape shape) {
        g2.setColor(node.getNodeColor());
        g2.fill(shape);
        g2.setColor(node.getLineColor());
        g2.setStroke(new BasicStroke(node.getNodeLineWidth()));
        g2.draw(shape);
    }

    private void drawLegend(Graphics2D g2, LegendBank leg) {
        FontMetrics metrics = g2.getFontMetrics(leg.getFont());
        // The title's pixel width in the legend's own font is passed in before realocateMembers
        // places the members, so the layout is redone on every paint.
        leg.updateDistBorder(metrics.stringWidth(leg.getLabx()));
        leg.realocateMembers();
        double x = leg.getX();
        double y = leg.getY();
        // Legends scale by their own legend zoom rather than MainFrame's zoom.
        double w = leg.getW() * leg.getLegZoom();
        double h = leg.getH() * leg.getLegZoom();
        // A type beginning with "node", such as "nodecolor" or "nodesize", is drawn as a shape;
        // any other type is drawn as a line.
        if (leg.getLegType().startsWith("node")) {
            fillAndOutline(g2, leg, nodeShape(leg.getLegShape(), x, y, w, h));
        } else {
            // an edge member is a line along the longer side of its box, as wide as the shorter
            g2.setColor(leg.getNodeColor());
            g2.setStroke(new BasicStroke((float) Math.min(w, h), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
            g2.draw(w >= h ? new Line2D.Double(x - w / 2, y, x + w / 2, y)
                    : new Line2D.Double(x, y - h / 2, x, y + h / 2));
        }
        drawLabel(g2, leg);
        // Only the member whose membership is 0 draws the title.
        if (leg.getMembership() == 0) {
            // The transform is saved and restored so that the translate and rotate do not move
            // anything drawn afterwards.
            AffineTransform saved = g2.getTransform();
            g2.translate(leg.getTitleX(), leg.getTitleY());
            if (leg.isVertical()) {
                // A vertical panel's title is turned a quarter turn counterclockwise, so it reads
                // from bottom to top.
                g2.rotate(-Math.PI / 2);
            }
            // Moving left by half the text width centres the text across the title point, and
            // (ascent - descent) / 2 centres it vertically about the baseline.
            g2.drawString(leg.getLabx(), -metrics.stringWidth(leg.getLabx()) / 2f,
                    (metrics.getAscent() - metrics.getDescent()) / 2f);
            g2.setTransform(saved);
        }
    }

    private void drawLabel(Graphics2D g2, NodeBank node) {
        g2.setFont(node.getFont());
        g2.setColor(node.getFontColor());
        // The label's baseline starts at the node's centre plus its font offsets.
        g2.drawString(node.getAliases(), node.getX() + node.getFontX(), node.getY() + node.getFontY());
    }

    // ELLIPSE, RECTANGLE, ROUNDED_RECTANGLE, TRIANGLE or DIAMOND of w by h centred on x, y; any other
    // name is an ellipse
    private static Shape nodeShape(String type, double x, double y, double w, double h) {
        // For example, x = 100 and w = 40 give left = 80.
        double left = x - w / 2;
        double top = y - h / 2;
        switch (type) {
            case "RECTANGLE":
                return new Rectangle2D.Double(left, top, w, h);
            case "ROUNDED_RECTANGLE":
                // The corner arcs are half the width and half the height.
                return new RoundRectangle2D.Double(left, top, w, h, w / 2, h / 2);
            case "TRIANGLE":
                // The apex is at the top centre, and the base runs along the bottom edge.
                return polygon(x, top, left + w, top + h, left, top + h);
            case "DIAMOND":
                // The four corners are the midpoints of the bounding box's sides.
                return polygon(x, top, left + w, y, x, top + h, left, y);
            default:
                return new Ellipse2D.Double(left, top, w, h);
        }
    }

    /**
     * The arguments are x, y pairs: an even count with at least one pair, and the path closes back
     * to the first point.
     */
    private static Shape polygon(double... points) {
        Path2D.Double path = new Path2D.Double();
        path.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        path.closePath();
        return path;
    }
}
