/*
 * Sets up a four-entry room menu and turns key presses into screen changes on the owning canvas.
 * init must run before handleKey, because it creates the SelectMenu that handleKey uses; it also
 * puts the owner's title at the horizontal centre, 40 pixels down. The right soft key sets
 * screenState 3. Left soft or select sets screenState 8 and calls levelScreen.init, but for rooms
 * after the first only when the progress flag of the previous room is set.
 */
package mivevan;

public final class RoomSelector {

	SelectMenu roomMap;
	MainCanvas owner;
	/**
   * The total number of rooms to choose from
	 */
	private int roomCount;
	String[] roomNames;
	int areaWidth, areaHeight, areaDepth;
	int scrollOffset;
	private int currentRoom;

	public RoomSelector(MainCanvas owner) {

		this.owner = owner;
	}

	public final void init() {

		roomCount = 4;

		 roomNames = new String[roomCount];

		roomNames[0] = "ROOM 1";
		roomNames[1] = "ROOM 2";
		roomNames[2] = "ROOM 3";
		roomNames[3] = "ROOM 4";

		areaWidth = 90;
		areaHeight = 60;
		areaDepth = 40;

		scrollOffset = -17;

		currentRoom = 0;

		owner.titleX = owner.getWidth() / 2;
		owner.titleY = 40;

		roomMap = new SelectMenu(owner, roomCount, roomNames);
	}

	public final void handleKey(int userInput) {

		// The menu gets the key before the switch below, so any change it makes to selected is
		// seen by the selection check.
		roomMap.handleKey(userInput, 2);
		switch (userInput) {
		case Constants.KEY_RIGHT_SOFT:
			owner.screenState = 3;
			break;

		case Constants.KEY_LEFT_SOFT:
		case Constants.KEY_SELECT:
			// Example: with the third entry selected (index 2), the check reads flags[1], which
			// belongs to the second room.
			switch (roomMap.selected) {
			case 0:
				this.owner.screenState = 8;
				owner.levelScreen.init();
				break;
			case 1:
				// a room is only entered once the previous one is unlocked
				if (owner.progressData.flags[roomMap.selected - 1]) {
					this.owner.screenState = 8;
					owner.levelScreen.init();
				} break;

			case 2:
				if (owner.progressData.flags[roomMap.selected - 1]) {
					this.owner.screenState = 8;
					owner.levelScreen.init();
				}	break;
			case 3:
				if (owner.progressData.flags[roomMap.selected - 1]) {
					this.owner.screenState = 8;
					owner.levelScreen.init();
				}	break;
			case 4:
				if (owner.progressData.flags[roomMap.selected - 1]) {	
					this.owner.screenState = 8;
					owner.levelScreen.init();
				}else break; 				 
			default: 
				break;
			}
			break;

		default:
			break;
		}
	}
}
