/*
 * Renders a Swing panel into a file at saveAddress, as a raster image through ImageIO, a PDF page
 * through iText or an EPS file through EpsGraphics2D. Callers use one of the inputAndGo overloads,
 * which stores the panel, scale, path and type in fields, fixes the file extension and then runs
 * one print method synchronously; the print methods read those fields, so they must not be called
 * before inputAndGo. taskProgress starts at "running" and becomes "endload" on success or "halt"
 * when an IOException or DocumentException is thrown, and getProgress reports it.
 */
package reder.application.io;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.sourceforge.jlibeps.epsgraphics.EpsGraphics2D;

import reder.application.GraphTask;

public class ExportImage {

    private JPanel exportpanel = null;
    /**
     * Static, so the value set by the most recent inputAndGo call on any instance is the one
     * printImage uses.
     */
    private static double scale;
    private String ioFileType, saveAddress, taskProgress;

    public ExportImage() {
        scale = 1D;
        this.taskProgress = "running";
    }

    public String getProgress() {
        return taskProgress;
    }

    /**
     * Overload chosen for a GraphTask argument; only "pdf" goes to printPDF, and every other type
     * is written as a raster image.
     */
    public void inputAndGo(GraphTask drawpanel, double scaleIn, String saveIn, String ioFileTypeIn) {
        this.exportpanel = drawpanel;
        scale = scaleIn;
        this.ioFileType = ioFileTypeIn;
        this.saveAddress = saveIn;
        // The text after the last dot is compared case-sensitively with the type: "plot" with
        // "png" becomes "plot.png", "a.png" stays as is, and "a.PNG" becomes "a.PNG.png".
        String[] address = saveAddress.split("\\.");
        String end = address[address.length - 1];
        if (!end.equals(ioFileType)) {
            saveAddress = saveIn + "." + ioFileTypeIn;
        }
        try {
            if (ioFileType.equals("pdf")) {
                this.printPDF();
            } else {
                this.printImage();
            }
            this.taskProgress = "endload";

        } catch (IOException | DocumentException ex) {
            // Runtime exceptions are not caught here and leave taskProgress at "running".
            this.taskProgress = "halt";

        }

    }

    /**
     * Overload for any other panel; "eps" goes to printEPS, and every other type is written as a
     * raster image.
     */
    public void inputAndGo(JPanel plotpanel, double scaleIn, String saveIn, String ioFileTypeIn) {
        this.exportpanel = plotpanel;
        scale = scaleIn;
        this.ioFileType = ioFileTypeIn;
        this.saveAddress = saveIn;
        String[] address = saveAddress.split("\\.");
        String end = address[address.length - 1];
        if (!end.equals(ioFileType)) {
            saveAddress = saveIn + "." + ioFileTypeIn;
        }
        try {
            if (ioFileType.equals("eps")) {
                this.printEPS();
            } else {
                this.printImage();
            }
            this.taskProgress = "endload";

        } catch (IOException | DocumentException ex) {
            this.taskProgress = "halt";

        }

    }

    public void printImage() throws IOException, DocumentException {
        // Output pixels are the panel size times scale, truncated: an 800x600 panel at scale 2
        // gives 1600x1200, and g.scale makes the panel's normal painting fill the larger image.
        int scaleW = (int) (exportpanel.getWidth() * scale);
        int scaleH = (int) (exportpanel.getHeight() * scale);
        BufferedImage image = new BufferedImage(scaleW, scaleH, BufferedImage.TYPE_INT_BGR);
        Graphics2D g = image.createGraphics();
        g.scale(scale, scale);
        exportpanel.printAll(g);
        exportpanel.printComponents(g);
        g.dispose();

        switch (ioFileType) {
            case "bmp":
                ImageIO.write(image, "BMP", new File(saveAddress));
                break;
            case "jpg":
                ImageIO.write(image, "JPEG", new File(saveAddress));
                break;
            case "gif":
                ImageIO.write(image, "GIF", new File(saveAddress));
                break;
            // Covers "png" and any type not listed above.
            default:
                ImageIO.write(image, "PNG", new File(saveAddress));
        }

    }

    public void printPDF() throws IOException, DocumentException {

        // With resolution 1 the page is the panel's size in points, and the scale field plays no
        // part in PDF output.
        double resolution = Math.max(1d, 1d);
        int scaleW = (int) (exportpanel.getWidth() * resolution);
        int scaleH = (int) (exportpanel.getHeight() * resolution);

        Document doc = new Document(new Rectangle(scaleW, scaleH));

        try (FileOutputStream pdfStream = new FileOutputStream(saveAddress)) {
            PdfWriter writer = PdfWriter.getInstance(doc, pdfStream);
            doc.open();

            PdfContentByte cb = writer.getDirectContent();
            Graphics2D g2 = cb.createGraphics(scaleW, scaleH);

            // scale the drawing around the page centre
            double cx = scaleW / 2;
            double cy = scaleH / 2;
            // With resolution 1 the translate, scale and translate steps cancel out, so the panel
            // is drawn at its own size; tr1 is restored before the graphics are disposed.
            AffineTransform tr1 = g2.getTransform();
            AffineTransform tr2 = new AffineTransform(tr1);
            tr2.translate(-cx, -cy);
            tr2.scale(resolution, resolution);
            tr2.translate(cx / resolution, cy / resolution);
            g2.setTransform(tr2);

            exportpanel.paint(g2);

            g2.setTransform(tr1);
            g2.dispose();
            doc.close();
        }

    }

    public void printEPS() throws IOException {
        try (FileOutputStream epsWriter = new FileOutputStream(saveAddress)) {
            // The bounding box is the panel's size at the origin; flush and close run inside the
            // try block, so the EPS content is written while the stream is still open.
            final EpsGraphics2D g1 = new EpsGraphics2D(
                    null, epsWriter, 0, 0, exportpanel.getWidth(), exportpanel.getHeight());

            exportpanel.paintAll(g1);
            g1.flush();
            g1.close();
        }
    }

}
