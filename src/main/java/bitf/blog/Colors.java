/*
 * Static colour tables with one int per theme, and getters that return the entry at themeIndex.
 * Every table has four entries, so themeIndex must stay in 0..3 or every getter throws
 * ArrayIndexOutOfBoundsException. Several getters read a table named differently from themselves,
 * so to change the colour a getter returns, edit the array it actually indexes, as noted at each
 * one.
 */
package bitf.blog;

public final class Colors
{
    /**
     * Shared by every getter, so changing it switches all colours at once. It starts at 3, the
     * last entry of each table.
     */
    public static int themeIndex = 3;
    private static int[] buttonFaceColors = new int[] { 10801635, 11202233, 15706591, 10801635 };
    private static int[] buttonTextColors  = new int[] { 14150385, 14548973, 16768495, 14150385 };
    private static int[] highlightColors = new int[] { 14013951, 26163, 26163, 26163 };
    private static int[] borderColors = new int[] { 15658751, 15663103, 16771316, 15395825 };
    private static int[] focusColors = new int[] { 8558591, 9819555, 13658277, 8558591 };
    private static int[] selectedColors   = new int[] { 10801635, 11202233, 15706591, 12896979 };
    private static int[] hoverColors  = new int[] { 14150385, 14548973, 16768495, 15395825 };
    private static int[] shadowColors = new int[] { 8558591, 6999956, 13658277, 9541287 };
    private static int[] backgroundColors = new int[] { 16642993, 16642993, 16642993, 16642993 };
    private static int[] panelColors = new int[] { 16580588, 16580588, 16580588, 16580588 };
    private static int[] dividerColors = new int[] { 15318272, 15318272, 15318272, 15318272 };
    private static int[] inputColors   = new int[] { 16777122, 16777122, 16777122, 16777122 };
    private static int[] whiteColors  = new int[] { 16777215, 16777215, 16777215, 16777215 };
    private static int[] errorColors  = new int[] { 8558591, 26163, 13658277, 8225689 };
    private static int[] warningColors = new int[] { 10801635, 11202233, 15706589, 10801635 };
    private static int[] successColors  = new int[] { 14150385, 14548973, 16768494, 14150385 };
    private static int[] infoColors  = new int[] { 12048611, 13692380, 15585248, 12048611 };
    /**
     * Given no values, so every entry is 0.
     */
    private static int[] reservedColors   = new int[4];
    private static int[] disabledColors   = new int[] { 1118481, 1118481, 1118481, 1118481 };
    private static int[] linkColors  = new int[] { 3964849, 5347439, 11549036, 3964849 };
    private static int[] lightTextColors = new int[] { 16777215, 16777215, 16777215, 16777215 };
    private static int[] accentColors  = new int[] { 3720447, 65344, 16734111, 14541055 };
    private static int[] titleColors  = new int[] { 5592541, 26163, 8585272, 2895695 };
    private static int[] grayColors  = new int[] { 15790320, 15790320, 15790320, 15790320 };

    public static int getTitleColor()
    {
        return titleColors[themeIndex];
    }

    public static int getPanelColor()
    {
        // Reads highlightColors.
        return highlightColors[themeIndex];
    }

    public static int getLinkColor()
    {
        return linkColors[themeIndex];
    }

    public static int getBorderColor()
    {
        return borderColors[themeIndex];
    }

    public static int getFocusColor()
    {
        return focusColors[themeIndex];
    }

    public static int getSelectedColor()
    {
        return selectedColors[themeIndex];
    }

    public static int getHoverColor()
    {
        // Reads backgroundColors.
        return backgroundColors[themeIndex];
    }

    public static int getShadowColor()
    {
        // Reads panelColors.
        return panelColors[themeIndex];
    }

    public static int getDividerColor()
    {
        // Reads shadowColors.
        return shadowColors[themeIndex];
    }

    public static int getBackgroundColor()
    {
        // Reads dividerColors.
        return dividerColors[themeIndex];
    }

    public static int getWhiteColor()
    {
        return whiteColors[themeIndex];
    }

    public static int getErrorColor()
    {
        return errorColors[themeIndex];
    }

    public static int getWarningColor()
    {
        return warningColors[themeIndex];
    }

    public static int getSuccessColor()
    {
        return successColors[themeIndex];
    }

    public static int getInfoColor()
    {
        return infoColors[themeIndex];
    }

    public static int getReservedColor()
    {
        return reservedColors[themeIndex];
    }

    public static int getDisabledColor()
    {
        return disabledColors[themeIndex];
    }

    public static int getLightTextColor()
    {
        return lightTextColors[themeIndex];
    }

    public static int getAccentColor()
    {
        return accentColors[themeIndex];
    }

    public static int getButtonTextColor()
    {
        return buttonTextColors[themeIndex];
    }

    public static int getButtonFaceColor()
    {
        return buttonFaceColors[themeIndex];
    }

    public static int getInputColor()
    {
        // Reads hoverColors.
        return hoverColors[themeIndex];
    }

    public static int getGrayColor()
    {
        // Reads inputColors.
        return inputColors[themeIndex];
    }

    public static int getAltBackgroundColor()
    {
        // Reads grayColors.
        return grayColors[themeIndex];
    }
}
