/*
 * Shows a file-open dialog filtered by a requested type and records the chosen file's path, folder
 * and size in bytes. inputAndGo sets the type and then runs analyzePath, which calls getFile for
 * the dialog, so the getters are only meaningful afterwards; getBandeira is true only when an
 * existing regular file was picked. The results sit in static fields that every constructor
 * resets, so creating another FileOpen clears what an earlier one found.
 */
package reder.application.io;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import reder.application.MainFrame;

//open the open dialog box
public class FileOpen extends JFrame {

    private static String addressFile, addressFolder;
    private static boolean flag;
    private static long tamanhoArquivo;
    private String filetype;

    public FileOpen() {
        addressFile = null;
        addressFolder = null;
        tamanhoArquivo = 0;
        flag = false;
    }

    public void inputAndGo(String filetypein) {
        this.filetype = filetypein;
        analyzePath();
    }

    public String getArquivo() {
        return addressFile;
    }

    public String getPasta() {
        return addressFolder;
    }

    public boolean getBandeira() {
        return flag;
    }

    public long getTamanhoArquivo() {
        return tamanhoArquivo;
    }

    private File getFile() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileNameExtensionFilter filter;
        // "default" allows dyn and dynn, "basicNetwork" adds txt and dat, "xgmml" its own
        // extension, and the attribute and similarity types use txt and dat with a column-format
        // hint as the description.
        if (filetype.equals("default")) {
            filter = new FileNameExtensionFilter("dyn,dynn", "dyn", "dynn");
        } else if (filetype.equals("basicNetwork")) {
            filter = new FileNameExtensionFilter("txt,dat,dynn", "txt", "dat", "dynn");
        } else if (filetype.equals("xgmml")) {
            filter = new FileNameExtensionFilter("xgmml", "xgmml");
        } else if (filetype.equals("edges") || filetype.equals("nodes")) {
            filter = new FileNameExtensionFilter("txt,dat", "txt", "dat");
        } else if (filetype.equals("nodeatt")) {
            filter = new FileNameExtensionFilter("Col. format: [NodeID] float]", "txt", "dat");
        } else if (filetype.equals("edgeatt") || filetype.equals("pairwiseSim")) {
            filter = new FileNameExtensionFilter("Col. format: [NodeA] [NodeB] [float]", "txt", "dat");
        } else {
            filter = new FileNameExtensionFilter(null, "txt", "dat");
        }
        fileChooser.setFileFilter(filter);
        fileChooser.setCurrentDirectory(MainFrame.opendir);
        int result = fileChooser.showOpenDialog(this);
        File fileName = fileChooser.getSelectedFile();
        if (result == JFileChooser.CANCEL_OPTION) {  //if option cancel was selected, no files returns
            setVisible(false);
            fileName = null;
        } else if (fileName == null || fileName.getName().equals("")) {  //occurs if something went wrong
            JOptionPane.showMessageDialog(this, "Invalid file name", "ERROR", JOptionPane.ERROR_MESSAGE);
        }
        // Both shared folders are updated even after cancel, so the next open or save dialog
        // starts where this one ended.
        MainFrame.opendir = fileChooser.getCurrentDirectory();
        MainFrame.savedir = fileChooser.getCurrentDirectory();
        return fileName;
    }

    private void analyzePath() {
        File name = getFile();
        if (name != null) { //get file returns null if something has gone wrong
            if (name.exists()) { //checks if the file exists. If not, then returns info
                // A path that exists but is a directory is ignored without a message, leaving flag
                // false and the fields null.
                if (name.isFile()) {
                    addressFile = name.getPath();
                    addressFolder = name.getParent();
                    flag = true;
                    tamanhoArquivo = name.length();
                }
            } else {
                JOptionPane.showMessageDialog(this, name.getName()
                        + " This file does not exist!", "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
