/* Stand-in for the LuckyWheel library (not served here): a plain working wheel view. */
package rubikstudio.library.model;

/** One slot of the wheel: its text, icon and colour (0 lets the wheel choose). */
public class LuckyItem {
    public String text;
    public int icon;
    public int color;
}
