package elvavex.video.girlfriendphotoeditor.model;

/**
 * One app of a list from the server.
 */
public class AppItem {

    public final String name;
    public final String packageName;
    public final String iconUrl;

    public AppItem(String name, String packageName, String iconUrl) {
        this.name = name;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
    }
}
