package reder.application.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import reder.application.LoadNetworkTest;
import reder.application.MainFrame;

class LegendBankTest {

    // a horizontal nodecolor panel of two 20 by 20 members (40 wide, 10 from the borders), then
    // a vertical nodesize panel of members 5 and 10 with interspace 5, at zoom 2
    @BeforeEach
    void loadLegends() throws Exception {
        MainFrame.drawpanel.setSize(400, 300);
        MainFrame.loadNetwork(LoadNetworkTest.resource("network.xgmml"), "xgmml");
    }

    static LegendBank place(int index, String corner) {
        LegendBank leg = MainFrame.LegendList.get(index);
        leg.realocatePanelPosition(corner);
        leg.realocateMembers();
        return leg;
    }

    @Test
    void horizontalPanelAtEachCorner() {
        String[] corners = {"topLeft", "topRight", "bottomLeft", "bottomRight"};
        float[][] expected = {{20, 40, 20}, {360, 380, 20}, {20, 40, 280}, {360, 380, 280}};
        for (int i = 0; i < corners.length; i++) {
            LegendBank first = place(0, corners[i]);
            LegendBank second = place(1, corners[i]);
            assertEquals(expected[i][0], first.getX(), corners[i]);
            assertEquals(expected[i][1], second.getX(), corners[i]);
            assertEquals(expected[i][2], first.getY(), corners[i]);
            assertEquals(expected[i][2], second.getY(), corners[i]);
        }
    }

    @Test
    void verticalPanelStacksZoomedMembersWithTheirGap() {
        // centred on the 10 wide band at zoom 2; the second follows the first's lower edge 30
        // with a gap of 10 and half of its own 20
        assertEquals(20, place(2, "topLeft").getX());
        assertEquals(25, MainFrame.LegendList.get(2).getY());
        assertEquals(20, place(3, "topLeft").getX());
        assertEquals(50, MainFrame.LegendList.get(3).getY());
    }

    @Test
    void longTitleIsCentredOverThePanel() {
        LegendBank leg = MainFrame.LegendList.get(0);
        leg.updateDistBorder(60);
        place(0, "topLeft");
        // the 60 wide title spans 10 to 70, and the 40 wide panel is centred under it
        assertEquals(40, leg.getTitleX());
        assertEquals(30, leg.getX());
    }

    @Test
    void titlesStayInTheView() {
        LegendBank horizontal = MainFrame.LegendList.get(0);
        horizontal.setDistBorder(-30, 10);
        horizontal.updateDistBorder(30);
        place(0, "bottomRight");
        assertEquals(400 - 15, horizontal.getTitleX());

        LegendBank vertical = MainFrame.LegendList.get(2);
        vertical.setDistBorder(10, -100);
        vertical.updateDistBorder(20);
        place(2, "topLeft");
        assertEquals(10, vertical.getTitleY());
    }
}
