package com.sylerel.medical.app.data.contracts;

import android.net.Uri;
import android.provider.BaseColumns;

public class RefContentContract {

    public static final int LOADER_FOR_BASE_ID = 0;
    /**
     * MIME types follow Android's convention: the dir prefix marks a result of many rows and the
     * item prefix marks a single row.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/titles";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/detail";
    /**
     * Keys for passing a category's id and name between components, kept separate from the URI
     * paths.
     */
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";

    public static final String FAVORITES_FILTER = "favorites";
    public static final String SEARCH_FILTER = "filter";

    /**
     * ContentResolver routes a URI by its authority, so this value must equal the authority the
     * provider is registered under in the manifest.
     */
    public static final String CONTENT_AUTHORITY =
            "com.soft24hours.dictionaries.dictionary23.base";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    public static final String PATH_TITLES = "titles";
    public static final String PATH_DETAIL = "detail";
    public static final String PATH_DETAIL_BY_URL = "detail_by_url";
    public static final String PATH_FAVORITES = "favorites";
    public static final String PATH_FAVORITE = "favorite";
    public static final String PATH_BLOCK_CONTENT = "block_content";
    public static final String PATH_TITLE = "title";
    public static final String PATH_HISTORY = "history";
    /**
     * The exact spelling of this segment is what the history-item URI carries, so any code that
     * matches it must use the same string.
     */
    public static final String PATH_HISTORY_ITEM = "history_iem";
    public static final String PATH_SEARCH = "search";
    public static final String PATH_CATEGORIES = "categories";
    public static final String PATH_LIST_IMAGES_4_ITEM = "list_images4item";
    public static final String SEARCH_BY_NAME = "search_by_name";
    public static final String SEARCH_BY_FULLTEXT = "search_by_fulltext";
    public static final String PATH_WATCH_LATER = "watch_later";

    /**
     * RefContent and Favorites both name the dictionary table, so favorites are read from the same
     * table as the main entries.
     */
    public interface Tables {
        String RefContent = "dictionary";
        String Blocks = "blocks";
        String Favorites = "dictionary";
        String History = "history";
        String AlphabetSections = "alphabet_sections";
        String WATCH_LATER = "watchLater";
        String URLIMAGE = "urlimage";
    }

    /**
     * Each nested class gets the _ID and _COUNT column names from BaseColumns alongside its URIs.
     */
    public static class Blocks implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(
                PATH_BLOCK_CONTENT).build();
    }

    public static class Images4Item implements BaseColumns {
        public static final Uri LIST_IMAGES_4_ITEM_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_LIST_IMAGES_4_ITEM).build();

    }

    public static class WatchLater implements BaseColumns {
        public static final Uri CONTENT_WATCH_LATER_URI = BASE_CONTENT_URI.buildUpon().appendPath(
                PATH_WATCH_LATER).build();
    }

    public static class History implements BaseColumns {
        public static final Uri CONTENT_HISTORY_URI = BASE_CONTENT_URI.buildUpon().appendPath(
                PATH_HISTORY).build();

        public static final Uri CONTENT_HISTORY_ITEM_URI = BASE_CONTENT_URI.buildUpon().appendPath(
                PATH_HISTORY_ITEM).build();
    }

    public static class Favorite implements BaseColumns {
        public static final Uri CONTENT_FAVORITE_URI = BASE_CONTENT_URI.buildUpon().appendPath(
                PATH_FAVORITE).build();
    }

    /**
     * Holds no URI of its own and exposes only the BaseColumns column names.
     */
    public static class AlphabetIndex implements BaseColumns {

    }

    /**
     * These URIs address lists of entries: all titles, categories, search results and favorites.
     */
    public static class Titles implements BaseColumns {
        public static final Uri CONTENT_TITLES_URI = BASE_CONTENT_URI.buildUpon().appendPath(
                PATH_TITLES).build();
        public static final Uri CONTENT_CATEGORIES_URI = BASE_CONTENT_URI.buildUpon().appendPath(
                PATH_CATEGORIES).build();
        public static final Uri CONTENT_SEARCH_URI = BASE_CONTENT_URI.buildUpon().appendPath(
                PATH_SEARCH).build();
        public static final Uri CONTENT_FAVORITES_URI = BASE_CONTENT_URI.buildUpon().appendPath(
                PATH_FAVORITES).build();
    }

    /**
     * These URIs address a single entry, by title, by detail, or by URL.
     */
    public static class Detail implements BaseColumns {
        public static final Uri CONTENT_TITLE_URI = BASE_CONTENT_URI.buildUpon().appendPath(
                PATH_TITLE).build();
        public static final Uri CONTENT_DETAIL_URI = BASE_CONTENT_URI.buildUpon().appendPath(
                PATH_DETAIL).build();
        public static final Uri CONTENT_DETAIL_URI_BY_URL = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_DETAIL_BY_URL).build();
    }
}
