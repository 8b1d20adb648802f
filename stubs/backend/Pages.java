// Stands in for the app's backend (not available): the paged lists of the app's Pageable.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * Reads the app's PageQuery ({"page": {"pn": 1, "ps": 20, "sortField", "sortType"}}, or pn/ps at
 * the top level) and cuts a list into the app's Pageable: {"pn", "ps", "tc", "datas": [...]}.
 */
public final class Pages {
    private Pages() {
    }

    public static final class Query {
        public final int pn;
        public final int ps;
        public final String sortField;
        public final String sortType;

        Query(int pn, int ps, String sortField, String sortType) {
            this.pn = pn;
            this.ps = ps;
            this.sortField = sortField;
            this.sortType = sortType;
        }
    }

    public static Query query(JsonObject body) {
        JsonObject page = Json.obj(body, "page");
        JsonObject src = page != null ? page : body;
        Integer pn = Json.integer(src, "pn");
        Integer ps = Json.integer(src, "ps");
        return new Query(pn == null || pn < 1 ? 1 : pn, ps == null || ps < 1 ? 20 : ps,
                Json.str(src, "sortField"), Json.str(src, "sortType"));
    }

    /** The page of the whole list that the query asks for, as a Pageable. */
    public static JsonObject page(List<? extends JsonElement> all, Query q) {
        JsonArray datas = new JsonArray();
        int from = (q.pn - 1) * q.ps;
        for (int i = from; i < all.size() && i < from + q.ps; i++) {
            datas.add(all.get(i));
        }
        return Json.of("pn", q.pn, "ps", q.ps, "tc", all.size(), "datas", datas);
    }
}
