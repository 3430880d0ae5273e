/*
 * Sets up the room-selection screen and turns key presses on it into state changes. initLayout
 * fills four room names and layout values, sets the canvas title position, and builds a MainMenu
 * over the rooms. It must run before onKey, which uses that menu. onKey first passes the key to
 * the menu in grid mode, then acts on soft keys and select. A room can start only if it is the
 * first room, or if the previous room is marked completed in game.progress.
 */
package mivevan;

public final class RoomScreen {

    GameCanvas game;
    MainMenu menu;
    String[] roomNames;
    private int roomCount;
    //layout
    int itemHeight;
    int lastRoom;
    int gap;
    int startY;
    int startX;

    public RoomScreen(GameCanvas midLet) {
        game = midLet;
    }

    public final void initLayout() {
        //set room menu
        roomCount = 4;
        roomNames = new String[roomCount];
        roomNames[0] = "ROOM 1";
        roomNames[1] = "ROOM 2";
        roomNames[2] = "ROOM 3";
        roomNames[3] = "ROOM 4";
        //gap between lines
        gap = 15;
        //room menu start drawing position
        startY = 38 + game.extraHeight / 2;
        startX = 25;
        // The title position is written onto the shared canvas, so whatever draws it uses these
        // values.
        game.titleX = game.getWidth() / 2;
        game.titleY = 25;
        //set height for each item
        itemHeight = 16;
        lastRoom = 3;
        // Four items make the menu's visible count 4, so its window always covers every room.
        menu = new MainMenu(game, roomCount, roomNames);
    }

    public final void onKey(int keyCode) {
        // Mode 2 selects grid navigation. Arrow keys update menu.selected before the select branch
        // below reads it.
        menu.onKey(keyCode, 2);
        switch (keyCode) {
            case Constants.KEY_RIGHT_SOFT:
                // Right soft leaves for state 3, whatever room is selected.
                game.state = 3;
                break;
            case Constants.KEY_LEFT_SOFT://ok
            case Constants.KEY_SELECT:
                // every room after the first needs the previous one completed
                switch (menu.selected) {
                    case 0:
                        game.state = 8;
                        game.level.init();
                        break;
                    case 1:
                        // Room n unlocks only when progress.completed[n - 1] is true. A locked
                        // room leaves the state unchanged.
                        if (game.progress.completed[menu.selected - 1]) {
                            game.state = 8;
                            game.level.init();
                        }
                        break;
                    case 2:
                        if (game.progress.completed[menu.selected - 1]) {
                            game.state = 8;
                            game.level.init();
                        }
                        break;
                    case 3:
                        if (game.progress.completed[menu.selected - 1]) {
                            game.state = 8;
                            game.level.init();
                        }
                        break;
                    case 4:
                        if (game.progress.completed[menu.selected - 1]) {
                            game.state = 8;
                            game.level.init();
                        }
                        break;
                }
                break;
        }
    }
}
