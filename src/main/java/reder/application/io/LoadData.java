/*
 * Reads a network from a file or classpath resource into shared node, edge and legend lists, along
 * with view and force-directed layout settings. inputAndGo empties the node, edge and key
 * collections and then picks one loader from the file type or from the file extension. Each loader
 * adds nodes to NodeList and records each name's NodeList index in keyNodeHash and keyNodeArray;
 * edges in EdgeList refer to nodes by that index. Plain-text formats are parsed line by line with
 * regular expressions. XGMML, which the zipped format is unpacked to, is parsed with JDOM and also
 * yields legends, a view offset and layout parameters. taskProgress reports the result as
 * "running", "endload" or "halt", and the static collections are shared by every instance.
 */
package reder.application.io;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

import reder.application.graph.EdgeBank;
import reder.application.graph.LegendBank;
import reder.application.graph.NodeBank;

/**
 * Loads nodes, edges and legends of a network from the supported file formats.
 */

public class LoadData {
    // paineis
    protected static ArrayList<NodeBank> NodeList;
    // aresta
    protected static ArrayList<EdgeBank> EdgeList = null;
    /**
     * Legend members built from XGMML legend elements. inputAndGo does not empty this list;
     * instead clearLegend drops the old members of a legend type when a new legend of that type is
     * read.
     */
    private static ArrayList<LegendBank> LegendList = null;
    /**
     * Node names in the order their nodes were added, so position k holds the name of NodeList
     * entry k for every loader in this class.
     */
    protected static ArrayList<String> keyNodeArray = null;
    /**
     * Raw table from node name to Integer index in NodeList. The text loaders check it to avoid
     * making a second node for a repeated name; the XGMML loader overwrites the entry, so the last
     * node with a label wins.
     */
    private static Hashtable keyNodeHash = null;
    /**
     * Scratch reference to the NodeBank being filled or linked. Several loaders share it, and some
     * reset it to null at their start.
     */
    private NodeBank nodeAccount = null;
    /**
     * Scratch reference to the EdgeBank being filled, shared by the XGMML and basic-link loaders.
     */
    private EdgeBank edgeAccount;
    /**
     * Input location. loadDefault redirects it to the unzipped temporary file, and when isResource
     * is set it is read as a classpath resource name instead of a path.
     */
    private String openAddress = null;
    /**
     * Load state polled through getProgress: "running" after construction, "endload" after a
     * successful load, and "halt" after a read or parse failure.
     */
    private String taskProgress;
    /**
     * View centre passed to inputAndGo. XGMML node positions are shifted by the difference between
     * the centre stored in the file and this one.
     */
    private float centroX; // view center
    private float centroY; // view center
    // network propreties
    private Color backgroundColor;
    /**
     * Zoom read from GRAPH_VIEW_ZOOM; it stays at 1.0, or at the last loaded value, when the file
     * omits it or the value does not parse.
     */
    private double zoomInOut;
    // force directed paramters
    private double edgeTarget;
    /**
     * Together with edgeTarget above and the fields below, these are force-directed parameters set
     * from the RELAX_* graph attributes of an XGMML file. The getters clamp each one to at least
     * 1.
     */
    private double outedgeTarget;
    private double nodeSpeedLimit;
    private double perimeterEffect;
    private double stiffness;
    private double repelFactor;
    private double outsideRepelFactor;
    private double repulserad;
    /**
     * Selects how loadXgmml opens openAddress: true reads a classpath resource stream, false reads
     * a file path. inputAndGo sets it before every XGMML load because the value persists between
     * calls.
     */
    private boolean isResource;

    /**
     * LoadData: Constructor
     */
    public LoadData() {
        // Replaces all five shared static collections, so a list obtained from any instance before
        // this call is no longer the one that later loads fill.
        NodeList = new ArrayList<>();
        // aresta
        EdgeList = new ArrayList<>();
        LegendList = new ArrayList<>();
        keyNodeArray = new ArrayList<>();
        keyNodeHash = new Hashtable<>();
        nodeAccount = null;  //nulo
        openAddress = null;
        taskProgress = "running";
        // network propreties
        backgroundColor = new Color(255, 255, 255);
        // No zoom factor applied until an XGMML file supplies one.
        zoomInOut = 1.0;
        // forcadirected param...
        edgeTarget = 100;
        repulserad = 100;
        outedgeTarget = 100;
        stiffness = 100;
        repelFactor = 100;
        perimeterEffect = 100;
        // A zero here still reads as 1 through getOutsideRepelFactor, which clamps its result to
        // at least 1.
        outsideRepelFactor = 0;
        nodeSpeedLimit = 100;
        isResource = false;
    }

    // accessors for the loaded data
    public ArrayList<NodeBank> getNodeBank() {
        return NodeList;
    }

    public ArrayList<EdgeBank> getEdgeBank() {
        return EdgeList;
    }

    public ArrayList<LegendBank> getLegendBank() {
        return LegendList;
    }

    /**
     * Raw Hashtable mapping node names to Integer indices into the list from getNodeBank.
     */
    public Hashtable getKeyNodeHash() {
        return keyNodeHash;
    }

    public ArrayList<String> getKeyNodeArray() {
        return keyNodeArray;
    }

    /**
     * Lets a caller poll for "endload" or "halt" after starting inputAndGo.
     */
    public String getProgress() {
        return taskProgress;
    }

    //Properties
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public double getZoomInOut() {
        return zoomInOut;
    }

    public double getEdgeTarget() {
        // Every force getter clamps to a floor of 1, so a zero or negative value from the file
        // comes back as 1. For example, RELAX_EDGETARGET of 0 or -5 both yield 1.
        return Math.max(edgeTarget, 1);
    }

    public double getOutedgeTarget() {
        return Math.max(outedgeTarget, 1);
    }

    public double getStiffness() {
        return Math.max(stiffness, 1);
    }

    public double getRepelFactor() {
        return Math.max(repelFactor, 1);
    }

    public double getOutsideRepelFactor() {
        // The default of 0 for this factor is returned as 1 by the clamp.
        return Math.max(outsideRepelFactor, 1);
    }

    public double getNodeSpeedLimit() {
        return Math.max(nodeSpeedLimit, 1);
    }

    public double getPerimeterEffect() {
        return Math.max(perimeterEffect, 1);
    }

    public double getRepulseRadius() {
        return Math.max(repulserad, 1);
    }

    // main DATA input
    public void inputAndGo(String openAddress, String fileType, float centroX, float centroY) {
        // Only IOException is caught here. The XGMML loader and the link and node loaders catch
        // their own failures and set the progress themselves.
        try {
            this.openAddress = openAddress;
            this.centroX = centroX;
            this.centroY = centroY;
            // Emptying these collections restarts indices at 0, which the loaders rely on when
            // they fetch a new node by loop index or by list size. Legends are kept.
            NodeList.clear();
            EdgeList.clear();
            keyNodeHash.clear();
            keyNodeArray.clear();
            if (fileType.equals("default")) {
                // The extension is the text after the last dot; for example, "net.v2.dyn" gives
                // "dyn". A path without a dot yields the whole path. Any extension other than dynn
                // or dyn loads nothing and leaves the progress unchanged.
                String[] fileTest = openAddress.split("\\.");
                String end = fileTest[fileTest.length - 1];
                if (end.equals("dynn")) {
                    // A dynn file is the plain-text basic network format.
                    loadBasicNetwork();
                } else if (end.equals("dyn")) {
                    // A dyn file is zipped XGMML read from disk, so the resource flag is cleared.
                    isResource = false;
                    loadDefault();
                }
            }
            // The type strings are all distinct, so at most one loader runs per call. An unknown
            // type loads nothing and clears the lists anyway.
            if (fileType.equals("basicNetwork")) {
                loadBasicNetwork();
            }
            if (fileType.equals("edges")) {
                loadEdges();
            }
            if (fileType.equals("random")) {
                loadRandomGraph();
            }
            if (fileType.equals("xgmml")) {
                isResource = false;
                loadXgmml();
            }
            // Same XGMML parsing, but openAddress names a classpath resource rather than a file.
            if (fileType.equals("resource")) {
                isResource = true;
                loadXgmml();
            }
            if (fileType.equals("nodes")) {
                loadNodes();
            }
        } catch (IOException ignore) {
            // FileNotFoundException is an IOException, so a missing input file ends here as
            // "halt".
            taskProgress = "halt";
        }
    }

    // DEFAULT: zipped XGMML, unpacked to a temporary file
    public void loadDefault() throws IOException {
        File temp1;
        {
            // The unzipped XML is written to this temporary file. It is scheduled for deletion at
            // JVM exit only after parsing has finished.
            temp1 = File.createTempFile("datadyn", ".tmp");
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                try {
                    // Copy errors are swallowed by the inner catch, so parsing goes ahead on
                    // whatever was written. loadXgmml then sets "halt" if that is not well-formed
                    // XML.
                    fis = new FileInputStream(openAddress);
                    fos = new FileOutputStream(temp1.getPath());
                    ZipInputStream zis = new ZipInputStream(fis);
                    // Get the first entry
                    zis.getNextEntry();
                    // Only the first zip entry is copied. read returns -1 at the end of the
                    // current entry, so any later entries are ignored.
                    int n;
                    int BUFSIZ = 4096;
                    byte[] inbuf = new byte[BUFSIZ];
                    // copy stream
                    while ((n = zis.read(inbuf, 0, BUFSIZ)) != -1) {
                        fos.write(inbuf, 0, n);
                    }
                    // Closing the zip stream also closes the file stream beneath it, so fis is
                    // nulled to keep the finally block from closing it again.
                    zis.close();
                    fis = null;
                    fos.close();
                    fos = null;
                } catch (IOException ignore) {
                }
            } finally {
                // Closes whichever stream is still open when the copy stopped part way, ignoring
                // close failures.
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException ignore) {
                }
            }
        }
        // Points openAddress at the temporary file so that loadXgmml parses the unzipped XML from
        // disk; inputAndGo has already cleared isResource.
        openAddress = temp1.getPath();
        loadXgmml();
        // deleteOnExit only schedules removal, so the temporary file stays until the JVM exits.
        temp1.deleteOnExit();
    }

    // BASIC_NETWORK
    private void loadBasicNetwork() throws FileNotFoundException, IOException {
        Matcher findMatch;
        Pattern searchPattern;
        ArrayList<String> links = new ArrayList();
        ArrayList<String> nodes = new ArrayList();
        // A missing file throws FileNotFoundException, which inputAndGo turns into "halt".
        FileReader in = new FileReader(openAddress);
        BufferedReader br = new BufferedReader(in);
        String strLine = br.readLine();
        // The first line must be this node header, with fields separated by whitespace or
        // semicolons, for example "node_id;alias;shape;size;color;x;y". Following lines are node
        // lines up to the link header.
        searchPattern = Pattern.compile("^(node_id)[\\s;]+(alias)[\\s;]+(shape)[\\s;]+(size)[\\s;]+(color)[\\s;]+(x)[\\s;]+(y)");
        // Link header such as "node_a node_b weight". Every line after it is a link line.
        Pattern endPattern = Pattern.compile("^(node_a)[\\s;]+(node_b)[\\s;]+(weight)");
        // An empty file returns null, which is matched as empty text, so neither header is found
        // and nothing loads.
        findMatch = searchPattern.matcher(strLine == null ? "" : strLine);
        if (findMatch.find()) {
            // Reads node lines until the link header or end of file. A matching header stays in
            // strLine, so the check below can see it.
            while (strLine != null) {
                strLine = br.readLine();
                if (strLine == null) {
                    break;
                }
                findMatch = endPattern.matcher(strLine);
                if (findMatch.find()) {
                    break;
                }
                nodes.add(strLine);
            }
            if (nodes.size() > 0) {
                loadBasicNodes(nodes);
                taskProgress = "endload";
            }
        }
        // Rechecks the line that stopped the node loop. If the file opened with the link header
        // instead of the node header, this matches the first line, so a file may hold links alone.
        findMatch = endPattern.matcher(strLine == null ? "" : strLine);
        if (findMatch.find()) {
            while (strLine != null) {
                strLine = br.readLine();
                if (strLine == null) {
                    break;
                }
                // Every remaining line is kept, including blank ones; loadBasicLinks skips lines
                // that fail its three-field pattern.
                links.add(strLine);
            }
            // Node lines alone end the load. Link lines hand the progress to loadBasicLinks, and a
            // file with neither leaves it as it was.
            if (links.size() > 0) {
                loadBasicLinks(links);
            }
        }
        br.close();
        in.close();
    }

    // EDGES
    private void loadEdges() throws FileNotFoundException, IOException {
        ArrayList<String> links = new ArrayList();
        FileReader in = new FileReader(openAddress);
        BufferedReader br = new BufferedReader(in);
        // The first line is read and discarded as a header. The loop then adds each later line and
        // finally the null that ends the file, which loadBanksViaLinks skips.
        String strLine = br.readLine();
        while (strLine != null) {
            strLine = br.readLine();
            links.add(strLine);
        }
        loadBanksViaLinks(links);
        br.close();
        in.close();
    }

    // NODES
    private void loadNodes() throws FileNotFoundException, IOException {
        ArrayList<String> nodes = new ArrayList();
        FileReader in = new FileReader(openAddress);
        BufferedReader br = new BufferedReader(in);
        // As in loadEdges, the first line is discarded as a header and the trailing null is added
        // and later skipped by loadBanksViaNodes.
        String strLine = br.readLine();
        while (strLine != null) {
            strLine = br.readLine();
            nodes.add(strLine);
        }
        loadBanksViaNodes(nodes);
        br.close();
        in.close();
    }

    private void loadXgmml() {
        SAXBuilder parser = new SAXBuilder();
        // do not resolve external entities or DTDs
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Every getChildren and getChild call passes this namespace, so elements outside it are
        // not read.
        Namespace ns = Namespace.getNamespace("http://www.cs.rpi.edu/XGMML");
        try {
            Document doc;
            // The resource name is resolved relative to this class's package unless it starts with
            // a slash.
            if (isResource) {
                InputStream in = getClass().getResourceAsStream(openAddress);
                doc = parser.build(in);
            } else {
                // build(String) takes the path as a system ID, so the XML is read from that
                // location.
                doc = parser.build(openAddress);
            }

            // The root is graph
            Element root = doc.getRootElement();

            // Graph-level settings are att children of the root, each with a name and a value
            // attribute. Unknown names are ignored.
            List graphAtt = root.getChildren("att", ns);
            // Starting from the current centre means a file without a stored centre gives a shift
            // of zero below.
            float dX = centroX;
            float dY = centroY;
            for (int i = 0; i < graphAtt.size(); i++) {
                // get the attribute
                Element att = (Element) graphAtt.get(i);
                // get the attribute's name and value
                String name = att.getAttributeValue("name");
                String value = att.getAttributeValue("value");
                // test procedure
                if (name.equals("backgroundColor")) {
                    try {
                        // Each setting is parsed on its own; an unparsable value leaves the
                        // previous setting, which may come from an earlier load on this instance.
                        backgroundColor = Color.decode(value);
                    } catch (NumberFormatException ignore) {
                    }
                } else if (name.equals("GRAPH_VIEW_ZOOM")) {
                    try {
                        // Parsed as float and widened to double, so the value keeps only float
                        // precision.
                        zoomInOut = Float.parseFloat(value);
                    } catch (NumberFormatException ignore) {
                    }
                } else if (name.equals("GRAPH_VIEW_CENTER_X")) {
                    try {
                        dX = Float.parseFloat(value);   // viewCenter x
                    } catch (NumberFormatException ignore) {
                    }
                } else if (name.equals("GRAPH_VIEW_CENTER_Y")) {
                    try {
                        dY = Float.parseFloat(value);    // viewCenter y
                    } catch (NumberFormatException ignore) {
                    }
                } else if (name.equals("RELAX_EDGETARGET")) {
                    try {
                        edgeTarget = Float.parseFloat(value);
                    } catch (NumberFormatException ignore) {
                    }
                } else if (name.equals("RELAX_OUTEDGETARGET")) {
                    try {
                        outedgeTarget = Float.parseFloat(value);
                    } catch (NumberFormatException ignore) {
                    }
                } else if (name.equals("RELAX_STIFFNESS")) {
                    try {
                        stiffness = Float.parseFloat(value);
                    } catch (NumberFormatException ignore) {
                    }
                } else if (name.equals("RELAX_REPEL")) {
                    try {
                        repelFactor = Float.parseFloat(value);
                    } catch (NumberFormatException ignore) {
                    }
                } else if (name.equals("RELAX_REPULSERAD")) {
                    try {
                        repulserad = Float.parseFloat(value);
                    } catch (NumberFormatException ignore) {
                    }
                } else if (name.equals("RELAX_OUTREPEL")) {
                    try {
                        outsideRepelFactor = Float.parseFloat(value);
                    } catch (NumberFormatException ignore) {
                    }
                } else if (name.equals("RELAX_SPEED")) {
                    try {
                        nodeSpeedLimit = Float.parseFloat(value);
                    } catch (NumberFormatException ignore) {
                    }
                } else if (name.equals("RELAX_PERIMETEREFFECT")) {
                    try {
                        perimeterEffect = Float.parseFloat(value);
                    } catch (NumberFormatException ignore) {
                    }
                }
            }

            // adjust the view
            dX -= centroX;
            // With the line above, dX and dY now hold file centre minus current centre. For
            // example, a stored centre of 300 and a current one of 200 give 100, so a node saved
            // at x 350 is placed at 250.
            dY -= centroY;

            // set temperary variables for legend criating....
            Vector<Float> sizevec = new Vector();
            // These legend settings are declared once, outside the legend loop, so a value set by
            // one legend element carries over to later legends that do not set it.
            Vector<Color> colvec = new Vector();
            Vector<String> shapevec = new Vector();
            Vector<String> labvec = new Vector();
            float size = 0;
            Color col = null;
            float interspace = 0;
            int ftsize = 0;
            String labx = null;
            float labxdist = 0;
            String position = null;
            float dxborder = 0;
            float dyborder = 0;
            boolean isVertical = false;
            float legbend = 0;
            // Default bar length for edge-width legend members when no edgelen attribute is given.
            float edgelen = 50;

            List legs = root.getChildren("legend", ns);
            for (int i = 0; i < legs.size(); i++) {
                // get legend atributes
                Element leg = (Element) legs.get(i);
                // legtype decides which member values are read and which add method builds the
                // entries. Any other type reads the settings but adds no legend.
                String legtype = leg.getAttributeValue("legtype");
                List legAtt = leg.getChildren("att", ns);
                for (int j = 0; j < legAtt.size(); j++) {
                    Element att = (Element) legAtt.get(j);
                    String name = att.getAttributeValue("name");
                    String value = att.getAttributeValue("value");
                    // Numeric settings that fail to parse keep their previous value rather than
                    // resetting.
                    if (name.equals("size")) {
                        try {
                            size = Float.parseFloat(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("bend")) {
                        try {
                            legbend = Float.parseFloat(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("color")) {
                        try {
                            col = Color.decode(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("intersp")) {
                        try {
                            interspace = Float.parseFloat(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("ftsize")) {
                        try {
                            ftsize = Integer.parseInt(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("labx")) {
                        labx = value;
                    } else if (name.equals("labxdist")) {
                        try {
                            labxdist = Float.parseFloat(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("position")) {
                        position = value;
                    } else if (name.equals("legdx")) {
                        try {
                            dxborder = Float.parseFloat(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("legdy")) {
                        try {
                            dyborder = Float.parseFloat(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("vertical")) {
                        try {
                            // parseBoolean does not throw: any text other than "true", ignoring
                            // case, gives false.
                            isVertical = Boolean.parseBoolean(value);
                        } catch (Exception ignore) {
                        }

                    } else if (name.equals("edgelen")) {
                        try {
                            edgelen = Float.parseFloat(value);
                        } catch (NumberFormatException ignore) {
                        }

                    }
                }

                // The member vectors are shared across legends, so they are emptied here to give
                // each legend only its own members.
                sizevec.clear();
                colvec.clear();
                shapevec.clear();
                labvec.clear();
                List members = leg.getChildren("member", ns);
                if (legtype.equals("edgewidth") || legtype.equals("nodesize")) {
                    for (int j = 0; j < members.size(); j++) {
                        // Member text is the size. Text that does not parse gives 0, while its
                        // label is still kept.
                        float value = 0;
                        Element member = (Element) members.get(j);
                        String label = member.getAttributeValue("label");
                        try {
                            value = Float.parseFloat(member.getText());
                        } catch (NumberFormatException ignore) {
                        }
                        labvec.add(label);
                        sizevec.add(value);
                    }
                    // Builds size legends, where each member is drawn at its own size in the
                    // shared colour col.
                    addLegendSize(sizevec, labvec, col, interspace, ftsize, labx, labxdist, position, dxborder, dyborder, isVertical, legtype, edgelen);

                } else if (legtype.equals("nodecolor") || legtype.equals("edgecolor")) {
                    for (int j = 0; j < members.size(); j++) {
                        // Members whose text does not decode as a colour are shown in black.
                        Color value = Color.BLACK;
                        Element member = (Element) members.get(j);
                        String label = member.getAttributeValue("label");
                        try {
                            value = Color.decode(member.getText());
                        } catch (NumberFormatException ignore) {
                        }

                        labvec.add(label);
                        colvec.add(value);
                    }
                    // Colour legends use the shared size and bend settings for every swatch
                    // instead of col.
                    addLegendColor(colvec, labvec, size, legbend, ftsize, labx, labxdist, position, dxborder, dyborder, isVertical, legtype);

                } else if (legtype.equals("nodeshape") || legtype.equals("edgeshape")) {
                    for (int j = 0; j < members.size(); j++) {
                        String value;
                        Element member = (Element) members.get(j);
                        String label = member.getAttributeValue("label");
                        // Shape names are passed on as written, without the check the node pass
                        // applies.
                        value = member.getText();
                        labvec.add(label);
                        shapevec.add(value);
                    }
                    addLegendShape(shapevec, labvec, col, size, interspace, ftsize, labx, labxdist, position, dxborder, dyborder, isVertical, legtype);
                }
            }

            // NODE
            Hashtable xmlKeyHash = new Hashtable();
            // xmlKeyHash maps each node's XGMML id to its NodeList index, so edges can resolve
            // source and target ids.
            List xmlNodeList = root.getChildren("node", ns);
            for (int i = 0; i < xmlNodeList.size(); i++) {
                // get the attribute
                Element node = (Element) xmlNodeList.get(i);

                // get the attribute's name and value
                String label = node.getAttributeValue("label");
                String id = node.getAttributeValue("id");

                // paineis >> element
                Element graphics = null;
                // These stay at their presets when the node has no graphics element. The presets
                // do not parse as numbers or colours, so the defaults below apply.
                String corLine = ""; // outline - cor borda
                String corFill = "";  // fill - cor miolo
                String widthg = "";
                String yg = "";
                String xg = "";
                String wg = "";
                String hg = "";
                String nodeShape = "";

                // object true or false?
                try {
                    // getChild returns null when the element is absent, and the catch gives null
                    // for any other failure too.
                    graphics = node.getChild("graphics", ns);
                } catch (Exception ignore) {
                    graphics = null;
                }

                // extract size and border
                if (graphics != null) {
                    // The two-argument getAttributeValue returns the preset when an attribute is
                    // missing.
                    nodeShape = graphics.getAttributeValue("type", nodeShape);        // FORMA
                    hg = graphics.getAttributeValue("h", hg);     // Height
                    wg = graphics.getAttributeValue("w", wg);     // Widht
                    xg = graphics.getAttributeValue("x", xg);     // X
                    yg = graphics.getAttributeValue("y", yg);     // Y
                    widthg = graphics.getAttributeValue("width", widthg); // lineWidth
                    corFill = graphics.getAttributeValue("fill", corFill);
                    corLine = graphics.getAttributeValue("outline", corLine);
                }

                // The shape must exactly match one of these five names; for example, "ellipse" in
                // lower case falls back to ELLIPSE.
                boolean b = Pattern.matches("ELLIPSE|RECTANGLE|ROUNDED_RECTANGLE|TRIANGLE|DIAMOND", nodeShape);
                if (!b) {
                    nodeShape = "ELLIPSE";
                }

                // Default fill and outline colours apply when the value is missing or does not
                // decode.
                Color fill = new Color(255, 102, 102);
                try {
                    fill = Color.decode(corFill); // fill - cor miolo
                } catch (NumberFormatException ignore) {
                }

                Color outline = new Color(255, 0, 0);
                try {
                    outline = Color.decode(corLine); // outline - cor borda
                } catch (NumberFormatException ignore) {
                }

                float h, w, x, y, width; // tamanho/posição
                // The five numbers are parsed together, so if any one fails all take defaults. For
                // example, a node with x and y but no line width gets 20 by 20, line width 1 and a
                // random position in 0–600 by 0–400, discarding its saved x and y.
                try {
                    h = Float.parseFloat(hg);
                    w = Float.parseFloat(wg);
                    x = Float.parseFloat(xg);
                    y = Float.parseFloat(yg);
                    width = Float.parseFloat(widthg);
                } catch (NumberFormatException ignore) {
                    w = 20;
                    h = 20;
                    width = 1;
                    x = (float) Math.random() * 600;
                    y = (float) Math.random() * 400;
                }

                // attributes node
                List attributes = node.getChildren("att", ns);

                // Has some attributes?
                String alias = label;
                boolean nodeIsGroup = false;
                String groupComponets = "";
                int groupCompNumber = 0;
                boolean nodeIsContainer = false;
                boolean isContainerAnchored = false;
                boolean isContainerHided = false;
                boolean isContainerTransparent = false;
                String nodeLineType = "SOLID";
                boolean nodeGradient = false;
                float bend = 50;
                // Label font and placement defaults, kept unless the node's attributes override
                // them.
                Font font = new Font("Arial", Font.PLAIN, 12);
                double nodeWeight = 0.0;
                float fontXposition = 10;
                float fontYposition = 12;
                // Size scale from the mean of height and width over 20. For example, h 40 and w 20
                // give 30/20 = 1.5, and the 20 by 20 default gives 1.
                float nodeSize = ((h + w) / 2) / 20;
                Color labelColor = new Color(51, 51, 51);
                double relativeSize = 1.0;
                boolean spot = false;
                double spoteffect = 100;
                double spotrange = 100;
                int spotdirection = 1;
                boolean isAnchored = false;

                for (int j = 0; j < attributes.size(); j++) {
                    // get the attribute
                    Element att = (Element) attributes.get(j);
                    // get the attribute's name and value
                    String name = att.getAttributeValue("name");
                    String value = att.getAttributeValue("value");

                    // Attribute names are matched exactly. A node becomes a group as soon as a
                    // group attribute appears, and its value lists the components.
                    if (name.equals("group")) {
                        groupComponets = value;
                        nodeIsGroup = true;
                    } else if (name.equals("componets")) {
                        try {
                            groupCompNumber = Integer.parseInt(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("container.rsize")) {
                        // Any rsize attribute makes the node a container. The value is a
                        // percentage: 150 gives 1.5, a negative number gives 1, and unparsable
                        // text keeps 1.0.
                        nodeIsContainer = true;
                        try {
                            relativeSize = Double.parseDouble(value);
                            relativeSize = relativeSize / 100;
                            if (relativeSize < 0.0) {
                                relativeSize = 1;
                            }
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("container.status")) {
                        // The three letters give anchored, hidden and transparent in that order,
                        // each T or F. Any other value leaves all three false.
                        if (value.equals("TTT")) {
                            isContainerAnchored = true;
                            isContainerHided = true;
                            isContainerTransparent = true;
                        } else if (value.equals("TFT")) {
                            isContainerAnchored = true;
                            isContainerHided = false;
                            isContainerTransparent = true;
                        } else if (value.equals("FTT")) {
                            isContainerAnchored = false;
                            isContainerHided = true;
                            isContainerTransparent = true;
                        } else if (value.equals("FFT")) {
                            isContainerAnchored = false;
                            isContainerHided = false;
                            isContainerTransparent = true;
                        } else if (value.equals("TTF")) {
                            isContainerAnchored = true;
                            isContainerHided = true;
                            isContainerTransparent = false;
                        } else if (value.equals("TFF")) {
                            isContainerAnchored = true;
                            isContainerHided = false;
                            isContainerTransparent = false;
                        } else if (value.equals("FTF")) {
                            isContainerAnchored = false;
                            isContainerHided = true;
                            isContainerTransparent = false;
                        } else if (value.equals("FFF")) {
                            isContainerAnchored = false;
                            isContainerHided = false;
                            isContainerTransparent = false;
                        }
                    } else if (name.equals("gradient")) {
                        // Only the exact text "true" enables the gradient.
                        if (value.equals("true")) {
                            nodeGradient = true;
                        }
                    } else if (name.equals("alias")) {
                        alias = value;
                    } else if (name.equals("line.type")) {
                        // The line type is accepted only from these four names; anything else
                        // keeps SOLID.
                        b = Pattern.matches("SOLID|DOTTED_SHORT|LONG_DASH|DOTTED", value);
                        if (b) {
                            nodeLineType = value;
                        }
                    } else if (name.equals("node.bend")) {
                        try {
                            bend = Float.parseFloat(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("node.weight")) {
                        try {
                            nodeWeight = Double.parseDouble(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("node.labelColor")) {
                        try {
                            labelColor = Color.decode(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("node.font")) {
                        try {
                            // Expects name-style-size; for example, "Arial-1-14" gives Arial with
                            // style 1 (Font.BOLD) at size 14. Missing parts or non-numbers throw
                            // and keep the default font.
                            String[] splitFont = value.split("-");
                            String fontName = splitFont[0];
                            int fontType = Integer.parseInt(splitFont[1]);
                            int fontSize = Integer.parseInt(splitFont[2]);

                            font = new Font(fontName, fontType, fontSize);

                        } catch (Exception ignore) {
                        }
                    } else if (name.equals("font.x.position")) {
                        try {
                            fontXposition = Float.parseFloat(value);
                        } catch (Exception ignore) {
                        }
                    } else if (name.equals("font.y.position")) {
                        try {
                            fontYposition = Float.parseFloat(value);
                        } catch (Exception ignore) {
                        }
                    } else if (name.equals("spot")) {
                        // The attribute's presence alone makes the node a spot; its value is
                        // ignored.
                        spot = true;
                    } else if (name.equals("spoteffect")) {
                        try {
                            spoteffect = Float.parseFloat(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("spotrange")) {
                        try {
                            spotrange = Float.parseFloat(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("spotdirection")) {
                        try {
                            spotdirection = Integer.parseInt(value);
                        } catch (NumberFormatException ignore) {
                        }
                    } else if (name.equals("anchored")) {
                        // Presence alone anchors the node, whatever its value.
                        isAnchored = true;
                    }
                }

                // fill structures
                NodeList.add(new NodeBank(label, NodeList.size()));
                // NodeList was emptied by inputAndGo, so the node just added sits at index i,
                // which NodeList.get(i) below relies on. A repeated label overwrites the earlier
                // entry here, while keyNodeArray keeps both.
                keyNodeHash.put(label, i);
                keyNodeArray.add(label);
                // A repeated id likewise maps to the later node, so edges naming it attach there.
                xmlKeyHash.put(id, i);

                nodeAccount = NodeList.get(i);
                nodeAccount.setAsGroup(nodeIsGroup);
                nodeAccount.setGroupComponents(groupComponets);
                nodeAccount.setGroupCompNumber(groupCompNumber);
                nodeAccount.setContainer(nodeIsContainer);
                // The node is anchored when either the container status or the anchored attribute
                // asks for it.
                if (isContainerAnchored || isAnchored) {
                    nodeAccount.setNodeContainerAnchored(true);
                } else {
                    nodeAccount.setNodeContainerAnchored(false);
                }

                nodeAccount.setContainerHided(isContainerHided);
                nodeAccount.setContainerTransparent(isContainerTransparent);
                nodeAccount.setRelativeSize(relativeSize);
                nodeAccount.setNodeGradient(nodeGradient);
                nodeAccount.setNodeShape(nodeShape);
                nodeAccount.setNodeLineType(nodeLineType);
                // The saved position is shifted by the view offset. The arguments are x, y, height
                // and width.
                nodeAccount.setNode(x - dX, y - dY, h, w);
                nodeAccount.setNodeColor(fill);
                nodeAccount.setNodeLineWidth(width);
                nodeAccount.setNodeLineColor(outline);
                nodeAccount.setFont(font);
                nodeAccount.setFontColor(labelColor);
                nodeAccount.setFontX(fontXposition);
                nodeAccount.setFontY(fontYposition);
                nodeAccount.setAliases(alias);
                nodeAccount.setNodeBend(bend);
                nodeAccount.setNodeSize(nodeSize);
                nodeAccount.setWeight(nodeWeight);
                // Spot settings are applied only to nodes marked as spots; other nodes ignore the
                // spot values.
                if (spot) {
                    nodeAccount.setAsSpot();
                    nodeAccount.setSpotEffect(spoteffect);
                    nodeAccount.setSpotRange(spotrange);
                    nodeAccount.setSpotDirection(spotdirection);
                }
            }

            // EDGE *******************************************************
            List xmlEdgeList = root.getChildren("edge", ns);
            // cont counts the edges added. EdgeList started empty and grows only here, so cont is
            // always the index of the edge just added.
            int cont = 0;
            for (int i = 0; i < xmlEdgeList.size(); i++) {
                // get the attribute
                Element edge = (Element) xmlEdgeList.get(i);

                // get the attribute's name and value
                String idSource = edge.getAttributeValue("source");
                String idTarget = edge.getAttributeValue("target");
                String textDirection = edge.getAttributeValue("direction");
                int direction;
                try {
                    // A missing or non-numeric direction attribute gives 0.
                    direction = Integer.parseInt(textDirection);
                } catch (NumberFormatException ignore) {
                    direction = 0;
                }

                List attributes = edge.getChildren("att", ns);
                double edgeWeight = 0;
                float arrowlen = 10;
                float arrowangle = 45;
                // Edge defaults, kept unless an att child overrides them.
                boolean defaultNesting = true;

                for (int j = 0; j < attributes.size(); j++) {
                    // get the attribute
                    Element att = (Element) attributes.get(j);
                    // get the attribute's name and value
                    String name = att.getAttributeValue("name");
                    String value = att.getAttributeValue("value");

                    // Names are checked with separate ifs, so a later att with the same name
                    // overrides an earlier one.
                    if (name.equals("weight")) {
                        try {
                            edgeWeight = Double.parseDouble(value);
                        } catch (NumberFormatException ignore) {
                        }
                    }

                    if (name.equals("arrowlength")) {
                        try {
                            arrowlen = Float.parseFloat(value);
                        } catch (NumberFormatException ignore) {
                        }
                    }

                    if (name.equals("arrowangle")) {
                        try {
                            arrowangle = Float.parseFloat(value);
                        } catch (NumberFormatException ignore) {
                        }
                    }

                    if (name.equals("defaultnesting")) {
                        // Only the exact text "false" disables default nesting.
                        defaultNesting = !value.equals("false");
                    }
                }

                Element graphics;

                // object true or false?
                try {
                    graphics = edge.getChild("graphics", ns);
                } catch (Exception ignore) {
                    graphics = null;
                }

                // These defaults apply when there is no graphics element, or it lacks the attribute.
                String widthg = "1.0", corFill = "#9999ff", edgeLineType = "SOLID";

                // extract width, color and line type
                if (graphics != null) {
                    // A missing graphics element or attribute keeps the defaults set just above.
                    widthg = graphics.getAttributeValue("width", widthg);
                    corFill = graphics.getAttributeValue("fill", corFill);
                    edgeLineType = graphics.getAttributeValue("edgeLineType", edgeLineType);
                }

                float width;
                try {
                    width = Float.parseFloat(widthg);
                } catch (NumberFormatException ignore) {
                    // An unparsable width gives 1.
                    width = 1;
                }

                Color fill;
                try {
                    // Red is used only when the file's fill value is present but does not decode;
                    // a missing one keeps the default blue.
                    fill = Color.decode(corFill);
                } catch (NumberFormatException ignore) {
                    fill = new Color(255, 0, 0);
                }

                // An edge whose source or target names no node id read in the node pass is skipped.
                if (!xmlKeyHash.containsKey(idSource) || !xmlKeyHash.containsKey(idTarget)) {
                    continue;
                }
                // Both ids are known at this point, so the casts read Integer node indices.
                int intSource = (Integer) xmlKeyHash.get(idSource);
                int intTarget = (Integer) xmlKeyHash.get(idTarget);

                // verifica se a relação já existe
                int n = EdgeList.size();
                int flagFound = 0;
                for (int j = 0; j < n && flagFound == 0; j++) {
                    edgeAccount = EdgeList.get(j);
                    if ((edgeAccount.getA() == intSource
                            && edgeAccount.getB() == intTarget)
                            || (edgeAccount.getA() == intTarget
                            && edgeAccount.getB() == intSource)) {
                        flagFound = 1;
                    }
                }
                if (flagFound == 0) {
                    // An edge from a non-container into a container gives c1 && c2. Such an edge
                    // is never a default container edge, whatever defaultnesting says.
                    boolean c1 = !NodeList.get(intSource).isContainer();
                    boolean c2 = NodeList.get(intTarget).isContainer();
                    if (c1 && c2) {
                        EdgeList.add(new EdgeBank(intSource, intTarget, EdgeList.size()));
                        EdgeList.get(cont).setDefaultContainerEdge(false);
                    } else {
                        EdgeList.add(new EdgeBank(intSource, intTarget, EdgeList.size()));
                    }
                    edgeAccount = EdgeList.get(cont);
                    edgeAccount.setLine(width, edgeLineType);
                    edgeAccount.setArrowDirection(direction);
                    edgeAccount.setColor(fill);
                    edgeAccount.setWeight(edgeWeight);
                    edgeAccount.setArrowLength(arrowlen);
                    edgeAccount.setArrowAngle(arrowangle);
                    edgeAccount.setDefaultContainerEdge(defaultNesting && !(c1 && c2));

                    // transfere parceiros
                    nodeAccount = NodeList.get(intTarget);
                    // Each new edge registers both endpoints as partners of each other.
                    nodeAccount.addParceiro(intSource);
                    nodeAccount = NodeList.get(intSource);
                    nodeAccount.addParceiro(intTarget);

                    cont++;
                }
            }

            // Set only after every legend, node and edge has been processed.
            taskProgress = "endload";
        } catch (JDOMException | IOException ignore) {
            // Build failures happen before any node or edge is added, so the lists stay empty with
            // "halt".
            taskProgress = "halt";
        }
    }

    // Complementary methods (BasicNetwork format)
    private void loadBasicNodes(ArrayList<String> nodes) {
        // A node line needs at least eight whitespace-separated fields, or it is skipped: node_id,
        // alias (the node's name and key), shape, size, color, x, y and weight. When that name repeats,
        // the first line is kept and later ones are ignored.
        int i, node;
        // Groups 2 to 8 of the pattern are the name, shape, size, colour, x, y and weight; group
        // 1, the node_id, is not used.
        Matcher findMatch;
        Pattern searchPattern;
        searchPattern = Pattern.compile("^([^\\s]+)[\\s;]+([^\\s]+)"
                + "[\\s;]+([^\\s]+)[\\s;]+([^\\s]+)"
                + "[\\s;]+([^\\s]+)[\\s;]+([^\\s]+)"
                + "[\\s;]+([^\\s]+)[\\s;]+([^\\s]+)");
        int flag;
        nodeAccount = null;
        for (i = 0; i < nodes.size(); i++) {
            // Null entries are skipped, and so are lines with fewer than eight fields, which fail
            // the pattern.
            if ((nodes.get(i)) != null) {
                findMatch = searchPattern.matcher(nodes.get(i));
                if (findMatch.find()) {
                    flag = 0;
                    // Both branches create the node the same way; the isEmpty check only covers
                    // the first name, before the hash has any entries.
                    if (NodeList.isEmpty()) {
                        NodeList.add(new NodeBank(findMatch.group(2), NodeList.size()));
                        node = NodeList.size() - 1;
                        keyNodeHash.put(findMatch.group(2), node);
                        keyNodeArray.add(findMatch.group(2));
                        flag = 1;
                    } else if (keyNodeHash.containsKey(findMatch.group(2)) == false) {
                        NodeList.add(new NodeBank(findMatch.group(2), NodeList.size()));
                        node = NodeList.size() - 1;
                        keyNodeHash.put(findMatch.group(2), node);
                        keyNodeArray.add(findMatch.group(2));
                        flag = 1;
                    }
                    // flag is 1 only when a node was just created, and that node is the last in
                    // NodeList.
                    if (flag == 1) {
                        node = NodeList.size() - 1;
                        nodeAccount = NodeList.get(node);
                        String nodeShape = findMatch.group(3);        // FORMA
                        boolean b = Pattern.matches("ELLIPSE|RECTANGLE|ROUNDED_RECTANGLE|TRIANGLE|DIAMOND", nodeShape);
                        if (!b) {
                            nodeShape = "ELLIPSE";
                        }

                        float nodeSize = 1;
                        try {
                            // Size is divided by 20 like the XGMML scale; for example, 40 gives 2.
                            // An unparsable size keeps 1.
                            nodeSize = (Float.parseFloat(findMatch.group(4))) / 20;   //size
                        } catch (NumberFormatException ignore) {
                        }

                        Color nodeColor = new Color(255, 102, 102);
                        try {
                            nodeColor = Color.decode(findMatch.group(5));   //color
                        } catch (NumberFormatException ignore) {
                        }

                        float x, y;
                        try {
                            x = Float.parseFloat(findMatch.group(6));   // X
                            y = Float.parseFloat(findMatch.group(7));   // Y
                        } catch (NumberFormatException ignore) {
                            // If either coordinate fails to parse, both are replaced with a random
                            // point in 0–600 by 0–400.
                            x = (float) Math.random() * 600;
                            y = (float) Math.random() * 400;
                        }

                        double nodeWeight = 1.0;
                        try {
                            // An unparsable weight keeps 1.0, unlike the XGMML default of 0.
                            nodeWeight = Double.parseDouble(findMatch.group(8));
                        } catch (NumberFormatException ignore) {
                        }

                        nodeAccount.setNodeShape(nodeShape);
                        nodeAccount.setNodeSize(nodeSize);
                        nodeAccount.setNodeColor(nodeColor);
                        // Positions are used as written, with no view-centre shift.
                        nodeAccount.setNode(x, y);
                        nodeAccount.setWeight(nodeWeight);
                    }
                }
            }
        }
    }

    // links given by node indices and weight
    private void loadBasicLinks(ArrayList<String> links) {
        int nodeA, nodeB, i;
        Matcher findMatch;
        Pattern searchPattern;
        // Three tokens separated by whitespace or semicolons: two node indices and a weight.
        searchPattern = Pattern.compile("^([^\\s]+)[\\s;]+([^\\s]+)"
                + "[\\s;]+([^\\s]+)");
        try {
            for (i = 0; i < links.size(); i++) {
                if ((links.get(i)) != null) {
                    findMatch = searchPattern.matcher(links.get(i));
                    if (findMatch.find()) {
                        try {
                            // Node fields are zero-based NodeList indices in load order, with
                            // duplicate names not counted. For example, "0 2 1.5" links the first
                            // and third loaded nodes with weight 1.5. A non-numeric field skips
                            // only that line.
                            nodeA = Integer.parseInt(findMatch.group(1));   //ID1
                            nodeB = Integer.parseInt(findMatch.group(2));   //ID2
                            double value = Double.parseDouble(findMatch.group(3)); //peso
                            boolean depositoParceiroA, depositoParceiroB;
                            // An index outside NodeList throws IndexOutOfBoundsException. The
                            // outer catch handles it, so the remaining links are not read and
                            // progress becomes "halt".
                            NodeBank nodeAccount1 = NodeList.get(nodeA);
                            NodeBank nodeAccount2 = NodeList.get(nodeB);
                            depositoParceiroA = nodeAccount1.addParceiro(nodeB);
                            depositoParceiroB = nodeAccount2.addParceiro(nodeA);
                            // An edge is created only when both addParceiro calls return true, and
                            // its id equals its index.
                            if (depositoParceiroA && depositoParceiroB) {
                                EdgeList.add(new EdgeBank(nodeA, nodeB, EdgeList.size()));
                                edgeAccount = EdgeList.get(EdgeList.size() - 1);
                                edgeAccount.setWeight(value);
                            }
                        } catch (NumberFormatException ignore) {
                        }
                    }
                }
            }

            taskProgress = "endload";
        } catch (Exception ignore) {
            taskProgress = "halt";
        }
    }

    // NODES
    private void loadBanksViaNodes(ArrayList<String> nodes) {
        int i, intNodeID;
        Matcher findMatch;
        Pattern searchPattern;
        // The first run of non-whitespace on a line becomes a node name, so "a b c" gives "a".
        // Blank lines and lines starting with whitespace do not match.
        searchPattern = Pattern.compile("^([^\\s]+)");
        try {
            nodeAccount = null;
            for (i = 0; i < nodes.size(); i++) {
                if ((nodes.get(i)) != null) {
                    findMatch = searchPattern.matcher(nodes.get(i));
                    if (findMatch.find()) {
                        // verifica se já existe nodos no sistema
                        if (NodeList.isEmpty()) {
                            // senão, então cria novo
                            NodeList.add(new NodeBank(findMatch.group(1), NodeList.size()));
                            intNodeID = NodeList.size() - 1;
                            keyNodeHash.put(findMatch.group(1), intNodeID);
                            keyNodeArray.add(findMatch.group(1));
                        } // verifica se o nodo não existe
                        else if (keyNodeHash.containsKey(findMatch.group(1)) == false) {
                            // senão, então cria novo
                            NodeList.add(new NodeBank(findMatch.group(1), NodeList.size()));
                            intNodeID = NodeList.size() - 1;
                            keyNodeHash.put(findMatch.group(1), intNodeID);
                            keyNodeArray.add(findMatch.group(1));
                        }
                    }
                }
            }
            // Reached after every line, so this format ends with nodes only and no edges.
            taskProgress = "endload";
        } catch (Exception e) {
            taskProgress = "halt";
        }
    }

    // LINKS
    private void loadBanksViaLinks(ArrayList<String> links) {
        int i, nodeA, nodeB;
        Matcher findMatch;
        Pattern searchPattern;
        // Two names separated by whitespace or semicolons, for example "n1;n2". Unknown names
        // become new nodes, and known ones reuse their index.
        searchPattern = Pattern.compile("^([^\\s]+)[\\s;]+([^\\s]+)");
        boolean depositoParceiroA, depositoParceiroB;
        try {
            nodeAccount = null;
            for (i = 0; i < links.size(); i++) {
                if ((links.get(i)) != null) {
                    findMatch = searchPattern.matcher(links.get(i));
                    if (findMatch.find()) {
                        NodeBank nodeAccount1;
                        NodeBank nodeAccount2;
                        // verifica se já existe nodos no sistema
                        if (NodeList.isEmpty()) {
                            // senão, então cria novo
                            NodeList.add(new NodeBank(findMatch.group(1), NodeList.size()));
                            // On the first link both names are new, so both nodes are created in
                            // order at indices 0 and 1.
                            nodeA = NodeList.size() - 1;
                            keyNodeHash.put(findMatch.group(1), nodeA);
                            keyNodeArray.add(findMatch.group(1));
                            // puxa para o nodo criado
                            nodeAccount1 = NodeList.get(nodeA);
                            NodeList.add(new NodeBank(findMatch.group(2), NodeList.size()));
                            nodeB = NodeList.size() - 1;
                            keyNodeHash.put(findMatch.group(2), nodeB);
                            keyNodeArray.add(findMatch.group(2));
                            // puxa para o nodo criado
                            nodeAccount2 = NodeList.get(nodeB);
                        } else {
                            // verifica se o nodo não existe
                            if (keyNodeHash.containsKey(findMatch.group(1)) == false) {
                                // senão, então cria
                                NodeList.add(new NodeBank(findMatch.group(1), NodeList.size()));
                                nodeA = NodeList.size() - 1;
                                keyNodeHash.put(findMatch.group(1), nodeA);
                                keyNodeArray.add(findMatch.group(1));
                                // puxa para nodo criado
                                nodeAccount1 = NodeList.get(nodeA);
                            } // senão, então puxa para nodo já criado
                            else {
                                // A known name reuses its stored index, so repeated names across
                                // lines all join the same node.
                                nodeA = (Integer) keyNodeHash.get(findMatch.group(1));
                                nodeAccount1 = NodeList.get(nodeA);
                            }
                            // verifica se o nodo não existe
                            if (keyNodeHash.containsKey(findMatch.group(2)) == false) {
                                // senão, então cria
                                NodeList.add(new NodeBank(findMatch.group(2), NodeList.size()));
                                nodeB = NodeList.size() - 1;
                                keyNodeHash.put(findMatch.group(2), nodeB);
                                keyNodeArray.add(findMatch.group(2));
                                // puxa para nodo criado
                                nodeAccount2 = NodeList.get(nodeB);
                            } else {
                                nodeB = (Integer) keyNodeHash.get(findMatch.group(2));
                                nodeAccount2 = NodeList.get(nodeB);
                            }
                        }
                        // transfere os parceiros
                        depositoParceiroA = nodeAccount1.addParceiro(nodeB);
                        // Both ends are offered as partners to each other.
                        depositoParceiroB = nodeAccount2.addParceiro(nodeA);
                        // se os parceiros foram depositados,
                        // então cria a aresta
                        if (depositoParceiroA && depositoParceiroB) {
                            EdgeList.add(new EdgeBank(nodeA, nodeB, EdgeList.size()));
                        }
                    } // encontra apenas os paineis isolados
                    else {
                        // A line with a single name, for example "n7", adds an isolated node with
                        // no edges.
                        Pattern nodePattern = Pattern.compile("^([^\\s]+)");
                        findMatch = nodePattern.matcher(links.get(i));
                        if (findMatch.find()) {
                            //verifica se o nodo não existe
                            if (NodeList.isEmpty()) {
                                // senão, então cria
                                NodeList.add(new NodeBank(findMatch.group(1), NodeList.size()));
                                int node = NodeList.size() - 1;
                                keyNodeHash.put(findMatch.group(1), node);
                                keyNodeArray.add(findMatch.group(1));
                            } else if (keyNodeHash.containsKey(findMatch.group(1)) == false) {
                                // senão, então cria
                                NodeList.add(new NodeBank(findMatch.group(1), NodeList.size()));
                                int node = NodeList.size() - 1;
                                keyNodeHash.put(findMatch.group(1), node);
                                keyNodeArray.add(findMatch.group(1));
                            }
                        }
                    }
                }
            }
            // Set once all lines are processed. Any runtime failure midway goes to the catch and
            // gives "halt".
            taskProgress = "endload";
        } catch (Exception ignore) {
            taskProgress = "halt";
        }
    }

    // RANDOMGRAPH
    private void loadRandomGraph() {
        // A fixed link list: n1 to n2 through n9 and n2 to n10 through n19, 18 lines naming 19
        // nodes. It is loaded through the same path as an edges file.
        ArrayList<String> links = new ArrayList();

        links.add("n1;n2");
        links.add("n1;n3");
        links.add("n1;n4");
        links.add("n1;n5");
        links.add("n1;n6");
        links.add("n1;n7");
        links.add("n1;n8");
        links.add("n1;n9");

        links.add("n2;n10");
        links.add("n2;n11");
        links.add("n2;n12");
        links.add("n2;n13");
        links.add("n2;n14");
        links.add("n2;n15");
        links.add("n2;n16");
        links.add("n2;n17");
        links.add("n2;n18");
        links.add("n2;n19");

        loadBanksViaLinks(links);
    }

    // carrega a legenda de dados
    private void addLegendSize(Vector<Float> sizevec, Vector<String> labvec, Color col, float interspace,
                               int ftsize, String labx, float labxdist, String panelposition, float dxborder,
                               float dyborder, boolean isVertical, String legtype, float edgelen) {

        // Removing the old legend of this type first means a new legend replaces the old one
        // instead of adding to it.
        int nnodes = sizevec.size();
        clearLegend(legtype);

        // find max size and total length
        float a = 0;
        float b = 0;
        // a is the largest member size and b is the sum of the sizes plus one interspace per
        // member. For example, sizes 10, 20 and 30 with interspace 5 give a = 30 and b = 75.
        for (int i = 0; i < nnodes; i++) {
            if (a < sizevec.get(i)) {
                a = sizevec.get(i);
            }
            b = b + sizevec.get(i) + interspace;
        }

        //size legend
        float totalszH = a;
        float totalszW = b;
        if (isVertical) {
            totalszH = b;
            totalszW = a;
        }

        // dimension of correct vertex position
        float largerH = Math.min(a, b);
        // Both larger dimensions start as min(a, b); in the example above that is 30. Only the
        // edgewidth branch below overrides them.
        float largerW = Math.min(a, b);

        for (int i = 0; i < nnodes; i++) {
            // legID is the current list size, so the new entry is found at that same index.
            int legID = LegendList.size();
            String legname = "leg" + legID;
            String legalias = labvec.get(i);
            LegendList.add(new LegendBank(legname, legID));
            LegendBank legendAccount = LegendList.get(legID);
            legendAccount.setAliases(legalias);
            legendAccount.setLabx(labx);
            legendAccount.setLabxDist(labxdist);
            legendAccount.setFontSize(ftsize);
            legendAccount.setNodeColor(col);
            legendAccount.setNodeLineColor(col);
            legendAccount.setLegType(legtype);
            // Edge-width members are bars edgelen long. When horizontal, each member gets height
            // edgelen and width equal to its size, and the overall and larger heights become
            // edgelen.
            if (legtype.equals("edgewidth")) {
                if (isVertical) {
                    legendAccount.setNode(0, 0, sizevec.get(i), edgelen);
                    totalszW = edgelen;
                    largerW = edgelen;
                } else {
                    legendAccount.setNode(0, 0, edgelen, sizevec.get(i));
                    totalszH = edgelen;
                    largerH = edgelen;
                }
            } else {
                legendAccount.setNode(0, 0, sizevec.get(i), sizevec.get(i));
            }
            // Every member of the legend gets the same totals and dimensions; only its membership
            // index differs.
            legendAccount.totalMembers(nnodes);
            legendAccount.setDim(totalszH, totalszW, largerH, largerW);
            legendAccount.setMembership(i);
            legendAccount.setVertical(isVertical);
            legendAccount.setPanelPosition(panelposition);
            legendAccount.setDistBorder(dxborder, dyborder);
            legendAccount.setInterSpace(interspace);
            legendAccount.setNodeLineWidth(0.5f);

            // Fixed label offset for size legends.
            legendAccount.setFontDist(12, 3);
        }
    }

    // legend nodecolor e edgecolor
    private void addLegendColor(Vector<Color> colvec, Vector<String> labvec, float size, float bend, int ftsize,
                                String labx, float labxdist, String panelposition, float dxborder, float dyborder,
                                boolean isVertical, String legtype) {

        int nnodes = colvec.size();
        clearLegend(legtype);

        // Swatch dimensions come from size and bend. For example, size 20 with bend 50 gives 20 by
        // 20, while bend 0 gives height 10 and width 30.
        float largerH = size * (0.5f + bend / 100);
        float largerW = size * (1.0f + (0.5f - bend / 100));

        float totalszH, totalszW;
        if (isVertical) {
            // Swatches are stacked along one axis, so the total on that axis is one swatch times
            // the member count.
            totalszH = largerH * nnodes;
            totalszW = largerW;
        } else {
            totalszH = largerH;
            totalszW = largerW * nnodes;
        }

        for (int i = 0; i < nnodes; i++) {
            int legID = LegendList.size();
            String legname = "leg" + legID;
            String legalias = labvec.get(i);
            LegendList.add(new LegendBank(legname, legID));
            LegendBank legendAccount = LegendList.get(legID);
            legendAccount.setAliases(legalias);
            legendAccount.setLabx(labx);
            legendAccount.setLabxDist(labxdist);
            legendAccount.setFontSize(ftsize);
            // The scale uses the same divide-by-20 rule as node sizes.
            legendAccount.setNodeSize(size / 20);
            legendAccount.setNodeColor(colvec.get(i));
            legendAccount.setNodeLineColor(colvec.get(i));
            legendAccount.setLegType(legtype);
            legendAccount.totalMembers(nnodes);
            legendAccount.setDim(totalszH, totalszW, largerH, largerW);
            legendAccount.setMembership(i);
            // Colour swatches are always rectangles, shaped by the bend value.
            legendAccount.setLegShape("RECTANGLE");
            legendAccount.setNodeBend(bend);
            legendAccount.setVertical(isVertical);
            legendAccount.setPanelPosition(panelposition);
            legendAccount.setDistBorder(dxborder, dyborder);
            legendAccount.setNodeLineWidth(0.5f);

            legendAccount.setFontDist(12, 6);
        }
    }

    private void addLegendShape(Vector<String> shapevec, Vector<String> labvec, Color col,
                                float size, float interspace, int ftsize, String labx,
                                float labxdist, String panelposition, float dxborder,
                                float dyborder, boolean isVertical, String legtype) {

        int nnodes = shapevec.size();
        clearLegend(legtype);

        // size and total length
        float a = size;
        // All members share the same size, so b is n times size plus interspace. For example, size
        // 20, interspace 10 and three members give b = 90 and min(a, b) = 20.
        float b = 0;
        for (int i = 0; i < nnodes; i++) {
            b = b + size + interspace;
        }

        //size legend
        float totalszH = a;
        float totalszW = b;
        if (isVertical) {
            totalszH = b;
            totalszW = a;
        }

        // dimension of correct vertex position
        float largerH = Math.min(a, b);
        float largerW = Math.min(a, b);

        for (int i = 0; i < nnodes; i++) {
            int legID = LegendList.size();
            String legname = "leg" + legID;
            String legalias = labvec.get(i);
            LegendList.add(new LegendBank(legname, legID));
            LegendBank legendAccount = LegendList.get(legID);
            legendAccount.setAliases(legalias);
            legendAccount.setLabx(labx);
            legendAccount.setLabxDist(labxdist);
            legendAccount.setFontSize(ftsize);
            legendAccount.setNodeColor(col);
            legendAccount.setNodeLineColor(col);
            legendAccount.setLegType(legtype);
            if (legtype.equals("edgeshape")) {
                // Edge-shape members are drawn as segments of fixed length 50 along the legend
                // axis, which overrides the overall and larger dimensions on the other axis.
                float len = 50.0f;
                if (isVertical) {
                    legendAccount.setNode(0, 0, size, len);
                    totalszW = len;
                    largerW  = len;
                } else {
                    legendAccount.setNode(0, 0, len, size);
                    totalszH = len;
                    largerH  = len;
                }
            } else {
                legendAccount.setNode(0, 0, size, size);
            }

            legendAccount.setLegShape(shapevec.get(i));
            legendAccount.totalMembers(nnodes);
            legendAccount.setDim(totalszH, totalszW, largerH, largerW);
            legendAccount.setMembership(i);
            legendAccount.setVertical(isVertical);
            legendAccount.setPanelPosition(panelposition);
            legendAccount.setDistBorder(dxborder, dyborder);
            legendAccount.setInterSpace(interspace);
            legendAccount.setNodeLineWidth(0.5f);

            // Node-shape labels sit 20 from their member and edge-shape labels sit 14.
            float fx = 14;
            if (legtype.equals("nodeshape")) {
                fx = 20;
            }

            legendAccount.setFontDist(fx, 6);
        }
    }

    private void clearLegend(String type) {
        // Removes every legend member whose type equals the given one.
        for (int i = 0; i < LegendList.size(); i++) {
            LegendBank legAccount = LegendList.get(i);
            String tp = legAccount.getLegType();
            if (tp.equals(type)) {
                // After a removal the next element shifts into position i, so i is stepped back to
                // examine it.
                LegendList.remove(i);
                i--;
            }
        }
    }
}
