/*
 * Loads the sample XGMML into a 400 by 300 panel, exports it as a PNG at scale 1 and checks single
 * pixels: the background, node a's fill, its edge and two legend members.
 */
package reder.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import reder.application.io.ExportImage;

class DrawingTest {

    @Test
    void exportedPictureShowsBackgroundNodesEdgesAndLegends(@TempDir Path dir) throws Exception {
        // The size must be set before the load, because loadNetwork passes half the panel's width
        // and height to the loader.
        MainFrame.drawpanel.setSize(400, 300);
        MainFrame.loadNetwork(LoadNetworkTest.resource("network.xgmml"), "xgmml");
        File png = dir.resolve("net.png").toFile();
        new ExportImage().inputAndGo(MainFrame.drawpanel, 1, png.getPath(), "png");
        BufferedImage image = ImageIO.read(png);
        // The mask drops the alpha byte, so only RGB is compared.
        assertEquals(0xffffcc, image.getRGB(399, 0) & 0xffffff);
        // node a, and the middle of its edge to b
        assertEquals(0xff0000, image.getRGB(100, 80) & 0xffffff);
        assertEquals(0x0000ff, image.getRGB(200, 80) & 0xffffff);
        // the nodecolor members at bottomRight: 40 wide in all, 10 from the border
        assertEquals(0x00aa00, image.getRGB(360, 280) & 0xffffff);
        assertEquals(0xaa00aa, image.getRGB(380, 280) & 0xffffff);
    }
}
