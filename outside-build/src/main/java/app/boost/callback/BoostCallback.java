/*
 * Contract for an owner of a Sheet that can expose it, hide it and report a tag.
 */
package app.boost.callback;

import app.sheet.Sheet;

public interface BoostCallback{
    Sheet getSheet();
    void hideSheet();

    String getTag();
}
