// Stands in for the app's backend (not available): what the room groups screen loads before a room
// is created or edited: suggested room names per type, the caller's own room and the team topics.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The endpoints of RoomApi that fill the room groups screen. The names and topics are a fixed
 * catalogue; the caller's room is the one RoomsArea keeps with the caller as owner, as RoomsArea
 * shows it to its owner, or an empty room (id 0) when the caller owns none.
 */
final class RoomGroupsArea implements Router.Area {
    /** Suggested room names: type (TypeDTO.type, as Room.typeClassify), names. */
    private static final Object[][] NAMES = {
            {"GAME", new String[]{"Ranked grind", "Casual squad", "Late night raid"}},
            {"ENTERTAINMENT", new String[]{"Coffee chat", "Music corner", "Study together"}},
    };

    /** The team topics: id, name. */
    private static final Object[][] TOPICS = {
            {1, "Chill"}, {2, "Music"}, {3, "Games"}, {4, "Study"}, {5, "Movies"},
    };

    @Override
    public void register(Router r) {
        r.on("/mobile/room_name/fleet_list_v2", this::names);
        r.on("/mobile/room/current_room", this::currentRoom);
        r.on("/mobile/team_topic/list", c -> {
            c.user();
            JsonArray out = new JsonArray();
            for (Object[] t : TOPICS) out.add(Json.of("id", t[0], "name", t[1]));
            return out;
        });
    }

    private Object names(Call c) {
        c.user();
        String type = c.need("type");
        for (Object[] n : NAMES) {
            if (!n[0].equals(type)) continue;
            JsonArray out = new JsonArray();
            for (String name : (String[]) n[1]) out.add(Json.of("name", name));
            return out;
        }
        throw ApiError.badParam("No such room type");
    }

    private Object currentRoom(Call c) {
        Account user = c.user();
        for (RoomsArea.Room r : RoomsArea.state(c.store).rooms.values()) {
            if (r.ownerId == user.id) return RoomsArea.json(c.store, r, user);
        }
        return Json.of("id", 0);
    }
}
