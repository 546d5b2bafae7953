package applist;

/**
 * Told when the user has chosen a music app in the chooser sheet (the choice is already saved as
 * "PkgName").
 */
public interface AppListStore {
    void onMusicAppChosen();
}
