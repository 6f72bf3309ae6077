/*
 * Exercises MainFrame.exportImage and ExportImage through the shared static drawpanel. The tests
 * check that each type writes a file starting with its format's signature, that EPS carries the
 * panel's bounds and its drawing, that scale 2 doubles the raster, and that an unwritable path
 * gives "halt".
 */
package reder.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import reder.application.io.ExportImage;

class ExportTest {

    /**
     * ISO-8859-1 maps each byte to exactly one char, so binary signatures can be compared as
     * strings.
     */
    static String head(File file, int length) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).substring(0, length);
    }

    @Test
    void eachTypeWritesItsOwnFormat(@TempDir Path dir) throws Exception {
        // paintAll, which writes EPS, draws only a panel that is on screen
        JFrame frame = new JFrame();
        // With a null layout, the bounds set below are kept rather than recomputed by a layout
        // manager.
        frame.setLayout(null);
        frame.add(MainFrame.drawpanel);
        MainFrame.drawpanel.setBounds(0, 0, 400, 300);
        frame.setSize(500, 400);
        frame.setVisible(true);
        try {
            MainFrame.loadNetwork(LoadNetworkTest.resource("network.xgmml"), "xgmml");
            // These are the well-known leading bytes of each format.
            String[][] signatures = {{"png", "\u0089PNG"}, {"jpg", "\u00ff\u00d8\u00ff"}, {"bmp", "BM"},
                {"gif", "GIF8"}, {"pdf", "%PDF"}, {"eps", "%!PS-Adobe"}};
            for (String[] type : signatures) {
                // the name has no extension, so the type's is added
                String name = dir.resolve("net").toString();
                assertEquals("endload", MainFrame.exportImage(name, type[0]));
                File file = new File(name + "." + type[0]);
                // The type is passed as the failure message.
                assertEquals(type[1], head(file, type[1].length()), type[0]);
            }
            String eps = new String(Files.readAllBytes(dir.resolve("net.eps")), StandardCharsets.ISO_8859_1);
            // At scale 1, the bounding box matches the 400 by 300 panel.
            assertTrue(eps.contains("%%BoundingBox: 0 0 400 300"));
            // the drawing follows the header: node a filled in red
            assertTrue(eps.substring(eps.indexOf("%%EndComments")).contains("1.0 0.0 0.0 setrgbcolor"));
        } finally {
            // Removing the panel in finally leaves it without a parent for the other tests, since
            // a component can belong to only one container.
            frame.remove(MainFrame.drawpanel);
            frame.dispose();
        }
    }

    @Test
    void scaleTwoDoublesTheRaster(@TempDir Path dir) throws Exception {
        // Nothing is loaded here, so whatever network the static lists still hold is drawn; only
        // the image size is checked.
        MainFrame.drawpanel.setSize(400, 300);
        File png = dir.resolve("net.png").toFile();
        new ExportImage().inputAndGo(MainFrame.drawpanel, 2, png.getPath(), "png");
        BufferedImage image = ImageIO.read(png);
        assertEquals(800, image.getWidth());
        assertEquals(600, image.getHeight());
    }

    @Test
    void missingFolderHalts(@TempDir Path dir) {
        // The folder "none" does not exist, so the write cannot succeed.
        assertEquals("halt", MainFrame.exportImage(dir.resolve("none/net.png").toString(), "png"));
    }
}
