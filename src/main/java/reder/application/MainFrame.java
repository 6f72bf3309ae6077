package reder.application;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import reder.application.graph.EdgeBank;
import reder.application.graph.LegendBank;
import reder.application.graph.NodeBank;

/**
 * The main window. It holds the network on show in static lists, which the graph classes read, and
 * shows it in drawpanel. The lists exist from class load on, so the model works without a window.
 */
public class MainFrame extends JFrame {

    public static GraphTask drawpanel = new GraphTask();
    public static ArrayList<NodeBank> NodeList = new ArrayList<>();
    public static ArrayList<EdgeBank> EdgeList = new ArrayList<>();
    public static ArrayList<LegendBank> LegendList = new ArrayList<>();
    public static Hashtable keyNodeHash = new Hashtable<>();
    public static ArrayList<String> keyNodeArray = new ArrayList<>();
    // indices of the originals and of their copies, filled by NodeBank.duplicateContainer
    public static ArrayList<Integer> originalMarcados = new ArrayList<>();
    public static ArrayList<Integer> newMarcados = new ArrayList<>();
    // folders the open and save dialogs remember
    public static File opendir, savedir;
    private static double zoom = 1;

    public MainFrame() {
        super("Network viewer");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        menuBar.add(fileMenu);
        setJMenuBar(menuBar);
        add(drawpanel);
        setSize(800, 600);
    }

    public static double getZoom() {
        return zoom;
    }

    // the part of drawpanel that is in view
    public static Rectangle getSmallViewArea() {
        return drawpanel.getVisibleRect();
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
    }
}
