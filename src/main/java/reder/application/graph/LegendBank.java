package reder.application.graph;

import reder.application.MainFrame;

/**
 * This class stores parameters to draw legend panels, such as the position in
 * DrawPanel (top, bottom, left, right), fonts, sizes, etc
 */
public class LegendBank extends NodeBank {

    /**
     * xsignal and ysignal are +1 or -1 and set the direction in which members grow from the
     * anchor. xmove and ymove are 0 or 1 and pick the axis along which a member follows the
     * previous one.
     */
    private float xposition, xsignal, xmove, xintersp; // axis X position, direction sign, move factor, interspace between nodes
    private float yposition, ysignal, ymove, yintersp; // idem Y
    private float interspace, labxdist; // interspace between nodes, and distance of the label
    private String legtype, position, labx, legShape; // position: [topLeft, topRight, bottomLeft, bottomRight]; labx - legend label
    private int nmembers, membership; // nmembers: total members; membership: to keep nodes with the same attributes together (e.g. # members and color)
    /**
     * legid is also the index of this legend's own entry in MainFrame.LegendList, which the
     * positioning code reads and writes.
     */
    protected int legid; // number of the current legend inside the bank list
    private boolean isVertical; //false = horizontal (default)
    private float totalszW, totalszH, distBorderX, distBorderY, largerH, largerW, fontDistX, fontDistY, correcDx, correcDy, titleSize, smallerW;
    LegendBank legAccount; // object to get parameters from aux legends

    //Creating a new and empty legend
    public LegendBank(String strNodeID, int intNodeID) {
        super(strNodeID, intNodeID);
        legid = intNodeID;
        legtype = "nodesize";
        totalszW = 20;
        totalszH = 20;
        largerH = 20;
        largerW = 20;
        smallerW = 20;
        nmembers = 1;
        membership = 0;
        isVertical = false;
        legShape = "SOLID";
        labxdist = 30;
        labx = "labx";
        correcDx = 0;
        correcDy = 0;
        titleSize = 0;
        xintersp = 0;
        yintersp = 0;
        interspace = 5;
        distBorderX = 10;
        distBorderY = 10;
        fontDistX = 12;
        fontDistY = 5;
        // This runs after legtype and isVertical are set because bottomLeft reads both. With
        // isVertical false it never touches LegendList, so the legend need not be registered yet.
        // position stays null until it is set, and xmove/ymove stay 0 until setVertical is called.
        bottomLeft(); // initial position of new legend panel at bottomLeft
    }
    
    //change legend id
    public void resetId(int id) {
        this.legid = id;
    }

    // Standard node drawing (e.g. SOLID, NODEC)
    public void setLegShape(String initShape) {
        legShape = initShape;
    }

    public String getLegShape() {
        return legShape;
    }

    // Labels font  x and y coord related to object
    public void setFontDist(float fontDistX, float fontDistY) {
        this.fontDistX = fontDistX;
        this.fontDistY = fontDistY;
    }

    // Position of legend panel in DrawPanel
    public void setDistBorder(float distBorderX, float distBorderY) {
        this.distBorderX = distBorderX;
        this.distBorderY = distBorderY;
    }

    // parameters for labels with long name, inc. vertical positioning
    public void updateDistBorder(float titleSizeInc) {
        // A title wider than the members is centred by splitting the excess on both sides. For
        // example, a horizontal title of 60 with totalszW 20 gives correcDx 20. A title that is
        // not wider leaves the previous correction in place. Call this after setDim, since it
        // compares against the totals.
        titleSize = titleSizeInc;
        if (isVertical) {
            if (titleSizeInc > totalszH) {
                correcDy = (titleSizeInc - totalszH) / 2;
            }
        } else {
            if (titleSizeInc > totalszW) {
                correcDx = (titleSizeInc - totalszW) / 2;
            }
        }

    }

    // Labels xlabel text of the legend
    public void setLabx(String labxnew) {
        labx = labxnew;
    }

    public String getLabx() {
        return labx;
    }

    // distance of labX from the legend members
    public void setLabxDist(float distBL) {
        labxdist = distBL;
    }

    public float getLabxDist() {
        return labxdist;
    }

    // Space between individual legend members, some from similar atributes
    public void setInterSpace(float pInterSpace) {
        interspace = pInterSpace;
    }

    public float getInterSpace() {
        return interspace;
    }

    // font position in the panel
    //x
    public float getFontDistX() {
        return fontDistX;
    }

    //y
    public float getFontDistY() {
        return fontDistY;
    }

    // Border offset
    public float getDistBorderX() {
        return distBorderX;
    }

    public float getDistBorderY() {
        return distBorderY;
    }

    // Legend panel position
    public float getXPosition() {
        return xposition;
    }

    public float getYPosition() {
        return yposition;
    }

    public void setPanelPosition(String newPosition) {
        position = newPosition;
    }

    public String getPanelPosition() {
        return position;
    }

    public void realocatePanelPosition(String nposition) {
        // An unknown name leaves position and the anchor unchanged, but interspace and label
        // offsets are still updated.
        switch (nposition) {
            case "topLeft":
                position = "topLeft";
                topLeft();
                break;
            case "topRight":
                position = "topRight";
                topRight();
                break;
            case "bottomLeft":
                position = "bottomLeft";
                bottomLeft();
                break;
            case "bottomRight":
                position = "bottomRight";
                bottomRight();
                break;
        }
        //set interspace for non colors only
        if ((!legtype.equals("nodecolor")) && (!legtype.equals("edgecolor"))) {
            if (isVertical) {
                yintersp = interspace;
                xintersp = 0f;
            } else {
                yintersp = 0f;
                xintersp = interspace;
            }
        }
        // This needs the legend present in LegendList at legid and position not null.
        setTextPos();
    }

    //Label position and distance 
    public String getPanelSideRL() {
        String direcao;
        // Any value other than the two left corners counts as right.
        if ((position.equals("topLeft")) || (position.equals("bottomLeft"))) {
            direcao = "left";
        } else {
            direcao = "right";
        }
        return direcao;
    }

    public String getPanelSideTB() {
        String direcao;
        if ((position.equals("topLeft")) || (position.equals("topRight"))) {
            direcao = "top";
        } else {
            direcao = "bottom";
        }
        return direcao;
    }

    // Node size and edge width legends follow the zoom level
    public float getLegZoom() {
        float zoom = 1;
        if ((legtype.equals("nodesize")) || (legtype.equals("edgewidth"))) {
            zoom = (float) MainFrame.getZoom();
        }
        return zoom;
    }

    // Position of each member, especially for smaller legend members
    public void realocateMembers() {
        // The anchor is recomputed first so it reflects the current zoom and drawpanel size.
        realocatePanelPosition(position); //returns correct positions for different zoom levels
        float wanterior, xanterior, relativex, watual;
        float hanterior, yanterior, relativey, hatual;
        float zoom = getLegZoom(); //for edges and nodes
        // The aux object is this legend's own list entry, and the setX/setY calls below move it.
        legAccount = MainFrame.LegendList.get(legid); //make aux object to help on its own recalculations
        watual = legAccount.getW() * zoom; //multiply by zoom level for edge width and node size
        hatual = legAccount.getH() * zoom;
        xanterior = 0;
        yanterior = 0;
        // Terms for x relative
        if (membership == 0) {
            relativex = xsignal * watual / 2;
            smallerW = legAccount.getW();
        } else {
            // This follows the previous list entry, so legid must be above 0 and that entry must
            // be in the same panel. Example, horizontal, zoom 1, xposition 10, previous member at
            // x 50 with width 10, this width 6, interspace 5: xanterior 40 and relativex 5+3+5=13,
            // so X=63. That is the previous right edge 55, plus gap 5, plus half of 6.
            wanterior = MainFrame.LegendList.get(legid - 1).getW() * zoom; //multiply by zoom level for edge width and node size
            xanterior = xmove * MainFrame.LegendList.get(legid - 1).getX() - xmove * xposition;
            relativex = xsignal * xmove * wanterior / 2 + xsignal * watual / 2;
        }
        // Terms for y relative
        if (membership == 0) {
            relativey = ysignal * hatual / 2;
        } else {
            hanterior = MainFrame.LegendList.get(legid - 1).getH() * zoom;
            // For vertical panels ymove is 1, and with ysignal -1 at the bottom the members stack
            // upwards.
            yanterior = ymove * MainFrame.LegendList.get(legid - 1).getY() - ymove * yposition;
            relativey = ysignal * ymove * hanterior / 2 + ysignal * hatual / 2;
        }
        // The gap scales with zoom, like the member sizes.
        relativex = relativex + xintersp * xsignal * zoom;
        relativey = relativey + yintersp * ysignal * zoom;
        // Setting position
        legAccount.setX(xposition + relativex + xanterior);
        legAccount.setY(yposition + relativey + yanterior);
    }

    // Title x position  
    public float getTitleX() {

        float xt;
        float zn = getLegZoom();
        xt = xposition + xintersp * xsignal * zn;
        if (isVertical) { //vertical
            if (getPanelSideRL().equals("left")) {
                // Vertical panels put the title beside the widest member, labxdist away, on the
                // side facing the drawing. labxdist itself is not zoomed.
                xt = xt + smallerW / 2 * zn + largerW / 2 * zn + labxdist;
            } else {
                xt = xt + smallerW / 2 * zn - largerW / 2 * zn - labxdist;
            }
        } else { //horizontal
            // Horizontal titles are centred over the total width. Only on the right side are they
            // pulled back so that half the title still fits inside the view width.
            xt += (totalszW) * zn / 2; //centralizar
            if (getPanelSideRL().equals("right")) {

                float d = (float) (MainFrame.getSmallViewArea().getWidth() - (titleSize / 2));
                if (xt > d) {
                    xt = d;
                }

            }
        }
        return xt;
    }

    // Title y position
    public float getTitleY() {
        float yt;
        float zn = getLegZoom();

        yt = yposition + yintersp * ysignal * zn;
        if (isVertical) { //vertical
            if (getPanelSideTB().equals("top")) {
                // The title is clamped so its half-length stays inside the top edge; the bottom
                // branch clamps to the view height.
                yt += (totalszH) * zn / 2; //centralize
                float d = titleSize / 2;
                if (yt < d) {
                    yt = d;
                }

            } else {
                yt -= (totalszH) * zn / 2;
                float d = (float) (MainFrame.getSmallViewArea().getHeight() - (titleSize / 2));
                if (yt > d) {
                    yt = d;
                }
            }
        } else {
            if (getPanelSideTB().equals("top")) {
                // Horizontal panels put the title past the tallest member, away from the border:
                // below it at the top and above it at the bottom.
                yt = yt + largerH * zn + labxdist;
            } else {
                yt = yt - largerH * zn - labxdist;
            }
        }
        return yt;
    }

    // Original positions
    private void topLeft() {
        float zn = getLegZoom();
        float sz = 0;
        if (isVertical) {
            // Vertical panels centre the member column within totalszW. Example: totalszW 40 and
            // member width 10 give sz 15. Once realocateMembers adds half the width, the centre is
            // 20 from the border, the middle of the band.
            sz = totalszW / 2 - (MainFrame.LegendList.get(legid)).getW() / 2;
        }
        xposition = sz * zn + (distBorderX + correcDx);
        yposition = distBorderY + correcDy;

        xsignal = 1;
        ysignal = 1;

    }

    private void topRight() {
        float zn = getLegZoom();
        // The right side anchors at the far edge minus the full width. Vertical panels use width/2
        // + totalszW/2 so the member centre lands mid-band. Example: 40 and 10 give sz 25, a
        // centre 20 in from the border.
        float sz = totalszW;
        if (isVertical) {
            sz = (MainFrame.LegendList.get(legid)).getW() / 2 + totalszW / 2;
        }
        xposition = MainFrame.drawpanel.getWidth() - sz * zn - (distBorderX + correcDx);
        yposition = distBorderY + correcDy;

        xsignal = 1;
        ysignal = 1;
    }

    private void bottomLeft() {
        float zn = getLegZoom();
        float sz = 0;
        if (isVertical) {
            sz = totalszW / 2 - (MainFrame.LegendList.get(legid)).getW() / 2;
        }
        xposition = sz * zn + (distBorderX + correcDx);
        // Bottom anchors are measured from the drawpanel height, and correcDy moves the anchor up.
        yposition = MainFrame.drawpanel.getHeight() - (distBorderY + correcDy);
        xsignal = 1;
        ysignal = -1; // members are stacked upwards from the bottom border
    }

    private void bottomRight() {
        float zn = getLegZoom();
        float sz = totalszW;
        if (isVertical) {
            sz = (MainFrame.LegendList.get(legid)).getW() / 2 + totalszW / 2;
        }
        xposition = MainFrame.drawpanel.getWidth() - sz * zn - (distBorderX + correcDx);
        yposition = MainFrame.drawpanel.getHeight() - (distBorderY + correcDy);
        xsignal = 1;
        ysignal = -1;
    }

    //Set label position
    private void setTextPos() {
        legAccount = MainFrame.LegendList.get(legid);
        // The label y offset is always -fontDistY; only the sign of the x offset depends on the
        // side.
        if (isVertical) {
            legAccount.setFontY(-fontDistY);
            if (getPanelSideRL().equals("left")) {
                legAccount.setFontX(-fontDistX);
            } else {
                legAccount.setFontX(fontDistX);
            }
        } else {
            legAccount.setFontY(-fontDistY);
            if (getPanelSideTB().equals("top")) {
                legAccount.setFontX(fontDistX);
            } else {
                legAccount.setFontX(-fontDistX);
            }
        }
    }

    //Panel display when there are more than one 
    public void setLegType(String newLType) {
        legtype = newLType;
    }

    public String getLegType() {
        return legtype;
    }

    // Total of members of this type if that panel needs to, for example, draw lines in the background such as for node size
    public void totalMembers(int newNmem) {
        nmembers = newNmem;
    }

    // Larger H and W of a current member in legend as well as total H and W
    public void setDim(float newtotalszH, float newtotalszW, float newlargerH, float newlargerW) {
        // The totals and larger sizes feed the anchors, title placement and updateDistBorder, so
        // set them before those run.
        totalszH = newtotalszH;
        totalszW = newtotalszW;
        largerH = newlargerH;
        largerW = newlargerW;
    }

    // Total H from all smaller legends
    public float getTotalH() {
        return totalszH;
    }

    // Total W from all smaller legends
    public float getTotalW() {
        return totalszW;
    }

    public float getLargerH() {
        return largerH;
    }

    public float getLargerW() {
        return largerW;
    }

    //false=horizontal (default); true=vertical
    public void setVertical(boolean vertical) {
        this.isVertical = vertical;
        // Only the following axis gets 1, so realocateMembers adds the previous member's offset
        // along one axis only. Call realocatePanelPosition afterwards so the interspace moves to
        // the new axis.
        if (isVertical) {
            xmove = 0;
            ymove = 1;
        } else {
            xmove = 1;
            ymove = 0;
        }
    }

    public boolean isVertical() {
        return isVertical;
    }

    // How many smaller legends this legend panel has
    public int getTotalMembers() {
        return nmembers;
    }

    // Keeping nodes with same and closet attributes
    public void setMembership(int numberIn) {
        this.membership = numberIn;
    }

    public int getMembership() {
        return membership;
    }

}
