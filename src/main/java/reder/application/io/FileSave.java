/*
 * Shows a save dialog for a requested save or export type and records the chosen path and folder
 * for a writer that runs afterwards. inputAndGo sets the type, then analyzePath calls getFile and
 * checks the choice; getBandeira is true only when the caller may write to getArquivo. The static
 * results are reset by every constructor, so a new FileSave clears an earlier choice, and the
 * folder picked here also becomes the starting folder of the open dialog through MainFrame.
 */
package reder.application.io;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import reder.application.MainFrame;

public class FileSave extends JFrame //open the save dialog box
{

    private static String addressFile, addressFolder;
    private static boolean flag;
    private String filetype;

    public FileSave() {
        addressFile = null;
        addressFolder = null;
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

    private File getFile() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The title stays "Export" for every type except "default", which switches it to "Save".
        fileChooser.setDialogTitle("Export");

        FileNameExtensionFilter filter;
        if (filetype.equals("default")) {
            filter = new FileNameExtensionFilter("dyn", "dyn");
            fileChooser.setDialogTitle("Save");

        } else if (filetype.equals("basicDefault")) {
            // basicDefault, adjMatrix, uniqueLinks, nodeIDs and clusters all share this txt/dat
            // filter, while each image or document type gets the single extension that ExportImage
            // uses as its format name.
            filter = new FileNameExtensionFilter("txt,dat", "txt", "dat");

        } else if (filetype.equals("xgmml")) {
            filter = new FileNameExtensionFilter("xgmml", "xgmml");

        } else if (filetype.equals("adjMatrix")) {
            filter = new FileNameExtensionFilter("txt,dat", "txt", "dat");

        } else if (filetype.equals("uniqueLinks")) {
            filter = new FileNameExtensionFilter("txt,dat", "txt", "dat");

        } else if (filetype.equals("nodeIDs")) {
            filter = new FileNameExtensionFilter("txt,dat", "txt", "dat");

        } else if (filetype.equals("clusters")) {
            filter = new FileNameExtensionFilter("txt,dat", "txt", "dat");

        } else if (filetype.equals("bmp")) {
            filter = new FileNameExtensionFilter("bmp", "bmp");

        } else if (filetype.equals("png")) {
            filter = new FileNameExtensionFilter("png", "png");

        } else if (filetype.equals("jpg")) {
            filter = new FileNameExtensionFilter("jpg", "jpg");

        } else if (filetype.equals("gif")) {
            filter = new FileNameExtensionFilter("gif", "gif");

        } else if (filetype.equals("pdf")) {
            filter = new FileNameExtensionFilter("pdf", "pdf");

        } else if (filetype.equals("eps")) {
            filter = new FileNameExtensionFilter("eps", "eps");

        } else {
            filter = new FileNameExtensionFilter(null, "txt", "dat");
        }
        fileChooser.setFileFilter(filter);
        fileChooser.setCurrentDirectory(MainFrame.savedir);
        int result = fileChooser.showSaveDialog(this);
        File fileName = fileChooser.getSelectedFile();
        // Cancel yields null, so analyzePath records nothing and flag stays false.
        if (result == JFileChooser.CANCEL_OPTION) {  //if option cancel was selected, no files returns
            setVisible(false);
            fileName = null;
        } else if (fileName == null || fileName.getName().equals("")) { //occurs if something went wrong
            JOptionPane.showMessageDialog(this, "Invalid file name", "ERROR", JOptionPane.ERROR_MESSAGE);
        }
        // savedir and opendir both follow the folder this dialog ended in, even after cancel.
        MainFrame.savedir = fileChooser.getCurrentDirectory();
        MainFrame.opendir = fileChooser.getCurrentDirectory();
        return fileName;
    }

    private void analyzePath() {
        File name = getFile();
        if (name != null) { //get file returns null if something has gone wrong
            if (name.exists()) { //asks before overwriting an existing file
                String s1 = "This filename already exists!";
                String s2 = "Override it?";
                // Choosing no or closing the dialog leaves flag false.
                int b = JOptionPane.showOptionDialog(rootPane, s1.concat("\n").concat(s2), "File exists!",
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
                // On yes the existing file is deleted at once, before anything is written, so the
                // path is empty when the writer opens it.
                if (b == JOptionPane.YES_OPTION) {
                    addressFile = name.getPath();
                    addressFolder = name.getParent();
                    flag = true;
                    name.delete();
                }
            } else {
                // A new name is accepted without a prompt; the file is only recorded here, not
                // created.
                addressFile = name.getPath();
                addressFolder = name.getParent();
                flag = true;
            }
        }
    }
}
