package reder.application;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import reder.application.graph.EdgeBank;
import reder.application.graph.LegendBank;
import reder.application.graph.NodeBank;
import reder.application.io.ExportImage;
import reder.application.io.FileOpen;
import reder.application.io.FileSave;
import reder.application.io.LoadData;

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
        fileMenu.add(openItem("Open...", "default"));
        JMenu importMenu = new JMenu("Import");
        importMenu.add(openItem("Basic network...", "basicNetwork"));
        importMenu.add(openItem("XGMML...", "xgmml"));
        importMenu.add(openItem("Edge list...", "edges"));
        importMenu.add(openItem("Node list...", "nodes"));
        fileMenu.add(importMenu);
        JMenuItem randomItem = new JMenuItem("Random graph");
        randomItem.addActionListener(e -> loadNetwork(null, "random"));
        fileMenu.add(randomItem);
        JMenu exportMenu = new JMenu("Export");
        for (String type : new String[]{"png", "jpg", "bmp", "gif", "pdf", "eps"}) {
            JMenuItem item = new JMenuItem(type.toUpperCase());
            item.addActionListener(e -> {
                FileSave fileSave = new FileSave();
                fileSave.inputAndGo(type);
                if (fileSave.getBandeira() && exportImage(fileSave.getArquivo(), type).equals("halt")) {
                    JOptionPane.showMessageDialog(this, "Could not export " + fileSave.getArquivo(), "ERROR",
                            JOptionPane.ERROR_MESSAGE);
                }
            });
            exportMenu.add(item);
        }
        fileMenu.add(exportMenu);
        menuBar.add(fileMenu);
        setJMenuBar(menuBar);
        add(drawpanel);
        setSize(800, 600);
    }

    // asks for a file of the given LoadData type and loads it
    private JMenuItem openItem(String label, String type) {
        JMenuItem item = new JMenuItem(label);
        item.addActionListener(e -> {
            FileOpen fileOpen = new FileOpen();
            fileOpen.inputAndGo(type);
            if (fileOpen.getBandeira() && loadNetwork(fileOpen.getArquivo(), type).equals("halt")) {
                JOptionPane.showMessageDialog(this, "Could not load " + fileOpen.getArquivo(), "ERROR",
                        JOptionPane.ERROR_MESSAGE);
            }
        });
        return item;
    }

    /**
     * Loads a network and puts it on show. Each load has its own LoadData, whose new lists leave
     * the ones on show untouched; unless the load ends in "endload", such as a file that "default"
     * does not know, it returns "halt" and the network on show stays.
     */
    public static String loadNetwork(String address, String type) {
        LoadData loader = new LoadData();
        loader.inputAndGo(address, type, drawpanel.getWidth() / 2f, drawpanel.getHeight() / 2f);
        if (!loader.getProgress().equals("endload")) {
            return "halt";
        }
        NodeList = loader.getNodeBank();
        EdgeList = loader.getEdgeBank();
        LegendList = loader.getLegendBank();
        keyNodeHash = loader.getKeyNodeHash();
        keyNodeArray = loader.getKeyNodeArray();
        zoom = loader.getZoomInOut();
        drawpanel.setBackground(loader.getBackgroundColor());
        drawpanel.repaint();
        return loader.getProgress();
    }

    // Exports drawpanel at scale 1. Only the JPanel overload writes EPS.
    public static String exportImage(String address, String type) {
        ExportImage exporter = new ExportImage();
        if (type.equals("eps")) {
            exporter.inputAndGo((JPanel) drawpanel, 1, address, type);
        } else {
            exporter.inputAndGo(drawpanel, 1, address, type);
        }
        return exporter.getProgress();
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
