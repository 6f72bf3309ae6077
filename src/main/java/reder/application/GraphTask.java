package reder.application;

import javax.swing.JPanel;

/**
 * The drawing panel of the main window, which ExportImage also exports.
 */
public class GraphTask extends JPanel {
}
