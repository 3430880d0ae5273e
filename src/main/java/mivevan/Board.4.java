/*
 * Advances the moving pieces held in a 10 by 10 grid of Pusher cells by one step for each call to
 * update, but only while the screenHeight flag is set. For each cell whose kind is one of seven
 * values and whose moved flag is true, update projects the piece's position along dx and dy. It
 * then reacts to the tile under the piece and the tile ahead of it, snaps the piece onto its
 * target cell once it is reached, and commits the result into the tile and cell grids. The pusher,
 * its board and that board's tile grid are shared state that every step reads and rewrites, so
 * cells handled later in the same call see the changes made by earlier ones. A step can stop the
 * run by clearing screenHeight, or restart it through tryTurn or updateByAction.
 */
package mivevan;
import javax.microedition.lcdui.Image;

public final class Board {

	/**
	 * update reads and writes animating only through pusher.board, never through this instance
	 * directly, so it affects this object only when a pusher's board is this board.
	 */
	boolean				animating;
	/**
	 * Indexed [row][column]. update dereferences every element, so all 100 entries must be
	 * non-null before it runs. Only the scan and the pick of the current cell read this array
	 * directly; everything after that goes through cell.board.
	 */
	Pusher[][]			cells		= new Pusher[10][10];
	private Image		tilesImage;
	private Image		backgroundImage;
	private Image		coinImage;
	private Image		cardImage;
	/**
	 * Acts as the gate for update: nothing happens while it is false, and after each processed
	 * cell the column loop of the current row ends once it is false.
	 */
	boolean				screenHeight;

	/**
	 * Scans the grid in row-major order and runs one movement step for each qualifying cell. Every
	 * step ends in one of three ways: it leaves the piece moving, marks it arrived and commits it,
	 * or halts with one of the "gameover" prints.
	 */
	public final void update() {

		// Checked only once per call; a cell step that clears the flag stops the rest of the
		// current row through the break at the end, but later rows are still scanned.
		if (screenHeight) {
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					// Only these seven kinds move, and only while moved is true; a step that sets
					// moved to false makes later calls skip the cell.
					if ((cells[i][j].kind == 1 || cells[i][j].kind == 34 || cells[i][j].kind == 30
							|| cells[i][j].kind == 23 || cells[i][j].kind == 22 || cells[i][j].kind == 4
							|| cells[i][j].kind == 7) && cells[i][j].moved) {
						// The label lets the in-transit branches leave the whole step with break
						// step while still reaching the row-stop check below.
						step: {
							Pusher cell = cells[i][j];

							if (cell.moved) {
								Pusher pusher = cell;
								// arrowHit is cleared on every step, so it stays true only when
								// the arrow-tile block for kinds 22 and 23 sets it again.
								cell.board.arrowHit = false;
								// The timestamp is stored on the pusher only; nothing in this
								// method reads it back.
								long now = System.currentTimeMillis();
								pusher.timestamp = now;
								// lastDx and lastDy hold the projected position after this step,
								// computed as the current position plus direction times speed
								// times 230. For example, posX 2.0, dx -1 and speed 0.005 give 2.0
								// - 1.15 = 0.85. They are committed to posX and posY only after
								// the snap below.
								pusher.lastDx = pusher.posX
										+ pusher.dx * pusher.speed
										* 230.0F;
								pusher.lastDy = pusher.posY
										+ pusher.dy * pusher.speed
										* 230.0F;

								// Set by every block that decides the piece has reached its
								// target; the arrival handling near the end acts on it.
								boolean arrived = false;

								// Cell indices come from truncating the current, not yet
								// projected, position plus centerRatio. With a centerRatio of 0.5,
								// posX 3.6 gives column 4 and posX 3.4 gives column 3.
								int y = (int) (pusher.posY + pusher.board.centerRatio);
								int x = (int) (pusher.posX + pusher.board.centerRatio);

								// The upper bounds are checked against both the current and the
								// projected position, while lower bounds are not checked here.
								// When the test passes, the step does nothing except set canUndo
								// and mode 9, and moved stays true.
								if (pusher.posY >= 6.0F
										|| pusher.posX >= 10.0F
										|| pusher.lastDx > 8.0F
										|| pusher.lastDy > 10.0F) {
									System.out.println("gameover 1");
									pusher.board.canUndo = true;
									pusher.board.mode = 9;
								} else {

									// On a tile whose item or base is 10, a zero extraCounter is
									// first set to 6 for directions 3 and 4 and to 5 for
									// directions 1 and 2; a nonzero counter is kept.
									if (pusher.board.tiles[y][x].item == 10
											|| pusher.board.tiles[y][x].base == 10) {
										if (pusher.dir == 3) {
											if (pusher.extraCounter == 0) {
												pusher.extraCounter = 6;
											}
										} else {
											if (pusher.dir == 4) {
												if (pusher.extraCounter == 0) {
													pusher.extraCounter = 6;
												}
											} else {
												if (pusher.dir == 1) {
													if (pusher.extraCounter == 0) {
														pusher.extraCounter = 5;
													}
												} else {
													if (pusher.dir == 2) {
														if (pusher.extraCounter == 0) {
															pusher.extraCounter = 5;
														}
													}
												}
											}
										}

										// A counter that differs from the board cell's counter at
										// (y, x) clears bottomReached. Counters outside 7 to 14
										// then stop the piece on this cell. Counters from 7 to 14
										// instead adopt the cell's value, so the next step
										// compares equal.
										if (pusher.extraCounter != pusher.board.cells[y][x].extraCounter) {
											pusher.board.bottomReached = false;
											if (pusher.extraCounter != 7
													&& pusher.extraCounter != 9
													&& pusher.extraCounter != 8
													&& pusher.extraCounter != 10
													&& pusher.extraCounter != 14
													&& pusher.extraCounter != 13
													&& pusher.extraCounter != 11
													&& pusher.extraCounter != 12) {
												// Stopping always takes the same four steps: mark
												// arrived, clear pushing, and point targetX and
												// targetY at the stopping cell. The snap and commit
												// code below use that target.
												arrived = true;
												if (pusher.pushing)
													pusher.pushing = false;
												pusher.targetY = y;
												pusher.targetX = x;
											} else {
												pusher.extraCounter = pusher.board.cells[y][x].extraCounter;
											}
										} else if (y == 7 && pusher.kind == 1
												&& !pusher.board.bottomReached) {
											pusher.board.bottomReached = true;
											arrived = true;
											if (pusher.pushing)
												pusher.pushing = false;
											pusher.targetY = y;
											pusher.targetX = x;
										}
									}

									// A kind 30 piece reaching an item 31 tile becomes kind 1.
									// Both the tile it started from and this tile lose their item,
									// and this tile also loses its base, so the conversion cannot
									// repeat.
									if (pusher.board.tiles[y][x].item == 31
											&& pusher.kind == 30) {
										pusher.kind = 1;
										pusher.board.tiles[pusher.startY][pusher.startX].item = 0;
										pusher.board.tiles[y][x].item = 0;
										pusher.board.tiles[y][x].base = 0;
									}

									// Standing on a base 32 tile rescans the whole tile grid.
									// Every item 33 tile gets flag 1, which the direction checks
									// below treat as a blocked neighbour. Every base 32 tile with
									// no item gets item 32, after one resolveCells call for each
									// such tile.
									if (pusher.board.tiles[y][x].base == 32) {
										for (int row = 0; row < 10; row++) {
											for (int col = 0; col < 10; col++) {
												if (pusher.board.tiles[row][col].item == 33) {
													pusher.board.tiles[row][col].flag = 1;
												}

												if (pusher.board.tiles[row][col].base == 32
														&& pusher.board.tiles[row][col].item == 0) {
													pusher.board.resolveCells();
													pusher.board.tiles[row][col].item = 32;
												}
											}
										}
									}

									// arrowTurn is cleared on every step, so the turn handled in
									// the arrival code only comes from an arrow tile met on this
									// step.
									pusher.board.arrowTurn = false;

									// An active tile whose nonzero tag differs from the current
									// direction triggers a turn, but only while hasCheckpoint is
									// false. This method never clears hasCheckpoint, so the
									// trigger fires once until other code resets it.
									if (pusher.board.tiles[y][x].active
											&& pusher.board.tiles[y][x].tag != pusher.dir
											&& pusher.board.tiles[y][x].tag != 0
											&& !pusher.board.hasCheckpoint) {
										// Other kinds stop on the arrow tile at once. Kinds 22 and
										// 23 always set arrowHit, but they stop only when the
										// arrow tile is not the cell they started from, so a piece
										// that begins on the arrow moves off it.
										if (pusher.kind != 22 && pusher.kind != 23) {
											pusher.board.arrowTurn = true;
											arrived = true;
											if (pusher.pushing)
												pusher.pushing = false;
											pusher.targetY = y;
											pusher.targetX = x;
											pusher.board.hasCheckpoint = true;
										} else {
											pusher.board.hasCheckpoint = true;
											pusher.board.arrowHit = true;

											if (pusher.startX != x
													|| pusher.startY != y) {
												pusher.board.arrowTurn = true;
												arrived = true;
												if (pusher.pushing)
													pusher.pushing = false;
												pusher.targetY = y;
												pusher.targetX = x;
											}
										}
									}

									// For kind 7, a movable cell that is not yet selected records
									// its tile item as the action and the cell as the board's
									// startX and levelIndex3. Items 26, 27, 28 and 29 map to
									// tryMove directions 3, 4, 1 and 2. selected becomes true only
									// if tryMove succeeds, and any other item leaves it false.
									if (pusher.kind == 7) {
										if (pusher.isMovable(x, y)
												&& !pusher.selected) {
											pusher.pushing = false;
											pusher.action = pusher.board.tiles[y][x].item;
											pusher.board.startX = x;
											pusher.board.levelIndex3 = y;
											pusher.updateQueued = false;
											pusher.board.drawPending = false;
											switch (pusher.action) {
											case 26:
												if (pusher.tryMove(3)) {
													pusher.selected = true;
												}
												break;
											case 27:
												if (pusher.tryMove(4)) {
													pusher.selected = true;
												}
												break;
											case 28:
												if (pusher.tryMove(1)) {
													pusher.selected = true;
												}
												break;
											case 29:
												if (pusher.tryMove(2)) {
													pusher.selected = true;
												}
												break;
											}
										} else if (!pusher.isMovable(x, y)
												&& pusher.selected) {
											pusher.selected = false;
										}
									}

									// Kind 30 follows the same rule as kind 7 but also sets the
									// projected position to the whole cell coordinates. The piece
									// is therefore committed exactly onto the cell when the
									// position is written below.
									if (pusher.kind == 30) {
										if (pusher.isMovable(x, y)
												&& !pusher.selected) {
											pusher.pushing = false;
											pusher.action = pusher.board.tiles[y][x].item;
											pusher.board.startX = x;
											pusher.board.levelIndex3 = y;
											pusher.lastDx = x;
											pusher.lastDy = y;
											pusher.updateQueued = false;
											pusher.board.drawPending = false;
											switch (pusher.action) {
											case 26:
												if (pusher.tryMove(3)) {
													pusher.selected = true;
												}
												break;
											case 27:
												if (pusher.tryMove(4)) {
													pusher.selected = true;
												}
												break;
											case 28:
												if (pusher.tryMove(1)) {
													pusher.selected = true;
												}
												break;
											case 29:
												if (pusher.tryMove(2)) {
													pusher.selected = true;
												}
												break;
											}
										} else if (!pusher.isMovable(x, y)
												&& pusher.selected) {
											pusher.selected = false;
										}
									}

									// Any qualifying kind, including 7 and 30 after their own
									// blocks, starts an action on a movable cell when the board is
									// not animating. Setting animating blocks other pieces until
									// the arrival code clears it, and marking the piece arrived
									// here lets that code run on this step.
									if (pusher.isMovable(x, y)
											&& !pusher.board.animating) {
										pusher.action = pusher.board.tiles[y][x].item;
										pusher.board.startX = x;
										pusher.board.levelIndex3 = y;
										pusher.board.animating = true;
										arrived = true;
										if (pusher.pushing)
											pusher.pushing = false;
										pusher.targetY = y;
										pusher.targetX = x;

										pusher.updateQueued = false;
										pusher.board.drawPending = false;

										switch (pusher.action) {
										case 26:
											if (pusher.tryMove(3)) {
												pusher.selected = true;
											}
											break;
										case 27:
											if (pusher.tryMove(4)) {
												pusher.selected = true;
											}
											break;
										case 28:
											if (pusher.tryMove(1)) {
												pusher.selected = true;
											}
											break;
										case 29:
											if (pusher.tryMove(2)) {
												pusher.selected = true;
											}
											break;
										}
									}

									// Snap to the target cell once it has been reached or passed
									switch (pusher.dir) {
									case 1:
										if (pusher.lastDx <= 1 * pusher.targetX) {
											pusher.lastDx = pusher.targetX;
											arrived = true;
										}
										break;
									case 2:
										if (pusher.lastDx >= 1 * pusher.targetX) {
											pusher.lastDx = pusher.targetX;
											arrived = true;
										}
										break;
									case 3:
										if (pusher.lastDy <= 1 * pusher.targetY) {
											pusher.lastDy = pusher.targetY;
											arrived = true;
										}
										break;
									case 4:
										if (pusher.lastDy >= 1 * pusher.targetY) {
											pusher.lastDy = pusher.targetY;
											arrived = true;
										}
										break;
									}

									// The committed position is turned back into cell indices,
									// which can differ from y and x computed before the move. Code
									// below uses the new indices for the cell ahead and the old
									// ones for the current tile.
									pusher.posX = pusher.lastDx;
									pusher.posY = pusher.lastDy;
									int nextTargetOfset = (int) (pusher.posY + pusher.board.centerRatio);
									int x1 = (int) (pusher.posX + pusher.board.centerRatio);

									// A kind 34 piece calls pushBlock at its target only on the
									// step where it is marked arrived.
									if (pusher.kind == 34 && arrived) {
										pusher.pushBlock(pusher.targetX,
												pusher.targetY);
									}

									// An item 25 tile at the new cell lets settle decide whether
									// the piece counts as arrived, replacing the flag.
									if (pusher.board.tiles[nextTargetOfset][x1].item == 25) {
										arrived = pusher.settle(x1, nextTargetOfset,
												230.0F, arrived);
									}

									// advance is called only when the old cell holds item 25. If
									// it returns true, everything below is skipped for this step,
									// including the arrival handling.
									if (pusher.board.tiles[y][x].item != 25
											|| !pusher.advance(x, y, 230.0F)) {
										if (!pusher.checkTarget(x, y,
												pusher.dir)) {
											// animate runs only when checkTarget reports false for
											// the current cell and direction.
											pusher.animate(y, 230.0F);
										}

										// Indices are taken again because animate may have changed
										// posX and posY.
										int targetOffsety = (int) (pusher.posY + pusher.board.centerRatio);
										int targetOffsetX = (int) (pusher.posX + pusher.board.centerRatio);

										// When canPushChain refuses, a kind 7 piece stops and its
										// movement ends. If the cell ahead holds item 10, the
										// target is the row below the current one; otherwise it is
										// the current cell.
										if (pusher.kind == 7
												&& !pusher.canPushChain(
														targetOffsetX, targetOffsety,
														pusher.dir)) {
											arrived = true;
											if (pusher.pushing)
												pusher.pushing = false;
											if (nextTargetOfset + pusher.dy >= 0
													&& x1 + pusher.dx >= 0
													&& pusher.board.tiles[nextTargetOfset
													+ pusher.dy][x1
													+ pusher.dx].item == 10) {
												pusher.targetX = targetOffsetX;
												pusher.targetY = targetOffsety + 1;
											} else {
												pusher.targetX = targetOffsetX;
												pusher.targetY = targetOffsety;
											}

											pusher.moved = false;
										}

										// The next cell is read only when its column is from 0 to
										// 8 and its row is from 0 to 6. Anything outside that
										// range is treated as an empty tile, value 0.
										if (x1
												+ pusher.dx != -1
												&& nextTargetOfset
														+ pusher.dy != -1
												&& x1
														+ pusher.dx <= 8
												&& nextTargetOfset
														+ pusher.dy <= 6) {
											System.out
													.println(("px") + (x1 + pusher.dx));
											pusher.nextTile = pusher.board.tiles[nextTargetOfset
													+ pusher.dy][x1
													+ pusher.dx].item;
										} else {
											pusher.nextTile = 0;
										}

										// An item 6 ahead replaces the sprite in slot coins with a
										// new one, using the bomb image, centred on that cell.
										// Each pixel centre is index times cellSize plus half a
										// cell; for example, row 3 with cellSize 20 gives 70.
										// rowCount holds the x centre and scoreMultiplier the y
										// centre.
										if (pusher.nextTile == 6) {
											if (pusher.board.sprites[pusher.board.coins] != null) {
												pusher.board.sprites[pusher.board.coins] = null;
											}

											if (pusher.board.sprites[pusher.board.coins] == null) {

												pusher.board.scoreMultiplier = (nextTargetOfset + pusher.dy)
														* pusher.board.cellSize
														+ pusher.board.cellSize / 2;

												pusher.board.rowCount = (x1 + pusher.dx)
														* pusher.board.cellSize
														+ pusher.board.cellSize / 2;

												pusher.board.sprites[pusher.board.coins] = new Sprite(
														pusher.state,
														pusher.board.bombImage,
														pusher.board.rowCount,
														pusher.board.scoreMultiplier,
														pusher.board.bombImage.getWidth(),
														pusher.board.bombImage
																.getHeight());

												// Advancing coins makes the next item 6 use a fresh
												// slot. Clearing the tile's item afterwards stops
												// the same tile from triggering again.
												pusher.board.coins++;

											}

											pusher.board.gameOver = true;
											pusher.board.tiles[nextTargetOfset
													+ pusher.dy][x1
													+ pusher.dx].item = 0;
										}
										// Looks at the neighbour in the current direction,
										// treating a cell past the guarded edge as unflagged. A
										// neighbour with flag 1 that isSlidable rejects stops the
										// piece in its current cell and ends its movement.
										switch (pusher.dir) {
										case 1:
											if (x > 0) {
												pusher.offsetY = pusher.board.tiles[y][x - 1].flag;
											} else {
												pusher.offsetY = 0;
											}

											if (pusher.offsetY == 1
													&& !pusher.isSlidable(x - 1, y)) {
												arrived = true;
												if (pusher.pushing)
													pusher.pushing = false;
												pusher.targetX = targetOffsetX;
												pusher.targetY = targetOffsety;
												pusher.moved = false;
											}
											break;
										case 2:
											if (x < 8) {
												pusher.offsetY = pusher.board.tiles[y][x + 1].flag;
											} else {
												pusher.offsetY = 0;
											}

											if (pusher.offsetY == 1
													&& !pusher.isSlidable(x + 1, y)) {
												arrived = true;
												if (pusher.pushing)
													pusher.pushing = false;
												pusher.targetX = targetOffsetX;
												pusher.targetY = targetOffsety;
												pusher.moved = false;
											}
											break;
										case 3:
											if (y > 0) {
												pusher.offsetY = pusher.board.tiles[y - 1][x].flag;
											} else {
												pusher.offsetY = 0;
											}

											if (pusher.offsetY == 1
													&& !pusher.isSlidable(x, y - 1)) {
												arrived = true;
												if (pusher.pushing)
													pusher.pushing = false;
												pusher.targetX = targetOffsetX;
												pusher.targetY = targetOffsety;
												pusher.moved = false;
											}
											break;
										case 4:
											if (y < 10) {
												pusher.offsetY = pusher.board.tiles[y + 1][x].flag;
											} else {
												pusher.offsetY = 0;
											}

											if (pusher.offsetY
													== 1 && !pusher.isSlidable(x, y + 1)) {
												arrived = true;
												if (pusher.pushing)
													pusher.pushing = false;
												pusher.targetX = targetOffsetX;
												pusher.targetY = targetOffsety;
												pusher.moved = false;
											}
											break;
										}

										// When the cell ahead is neither free nor reachable
										// through canMoveTo, the piece stops. Then every cell in
										// the board's grid is moved back by this pusher's own
										// step, speed times 230 times dx and dy, undoing the
										// movement of this step.
										if (!pusher
												.isFreeCell(targetOffsetX, targetOffsety,
														pusher.dir)) {
											if (!pusher.canMoveTo(targetOffsetX,
													targetOffsety, pusher.dir)) {
												arrived = true;
												if (pusher.pushing)
													pusher.pushing = false;
												// Undo this frame's step for every cell
												for (int k = 0; k < 10; k++) {
													for (int l = 0; l < 10; l++) {
														pusher.board.cells[k][l]
																.setPosX(
																		pusher.board.cells[k][l]
																				.getPosX()
																				- pusher.dx
																						* pusher.speed
																						* 230.0F);
														pusher.board.cells[k][l]
																.setPosY(
																		pusher.board.cells[k][l]
																				.getPosY()
																				- pusher.dy
																						* pusher.speed
																						* 230.0F);
													}
												}
												// Clearing the board's flag here ends the run.
												// Pieces are picked up again only when other code
												// sets the flag.
												pusher.board.screenHeight = false;
											}
										}
										if (arrived) {

											// activeCount counts cells of the seven moving kinds.
											// The second test reads the current pusher's pushing
											// flag rather than each cell's, so pushingCount equals
											// activeCount when that flag is true and is 0
											// otherwise.
											int activeCount = 0;
											int pushingCount = 0;
											for (int k = 0; k < 10; k++) {
												for (int l = 0; l < 10; l++) {
													if (pusher.board.cells[k][l].kind == 1
															|| pusher.board.cells[k][l].kind == 34
															|| pusher.board.cells[k][l].kind == 4
															|| pusher.board.cells[k][l].kind == 30
															|| pusher.board.cells[k][l].kind == 7
															|| pusher.board.cells[k][l].kind == 22
															|| pusher.board.cells[k][l].kind == 23) {
														activeCount++;
													}

													if ((pusher.board.cells[k][l].kind == 1
															|| pusher.board.cells[k][l].kind == 34
															|| pusher.board.cells[k][l].kind == 4
															|| pusher.board.cells[k][l].kind == 7
															|| pusher.board.cells[k][l].kind == 30
															|| pusher.board.cells[k][l].kind == 22
															|| pusher.board.cells[k][l].kind == 23)
															&& pusher.pushing) {
														pushingCount++;
													}
												}
											}

											if (activeCount != pushingCount) {

												// A piece in transit that is pushing halts where it
												// is. solveAt runs on its target, canUndo is set,
												// the run flag is cleared, and the step ends without
												// any commit.
												if (pusher.inTransit) {

													if (pusher.pushing) {
														pusher.dir = 0;
														pusher.dx = 0;
														pusher.dy = 0;

														pusher.board.solveAt(
																pusher.targetX,
																pusher.targetY);
														pusher.updateQueued = false;
														pusher.board.drawPending = false;
														pusher.board.canUndo = true;
														System.out.println("gameover 2");
														pusher.board.screenHeight = false;
														break step;
													}

													// Otherwise the transit finishes: the item moves
													// from the start tile to the target tile, carrying
													// the piece's kind value. The piece is then emptied
													// and its movement cleared.
													pusher.inTransit = false;
													pusher.board.tiles[pusher.startY][pusher.startX].item = 0;
													pusher.board.tiles[pusher.targetY][pusher.targetX].item = pusher.kind;
													pusher.kind = 0;
													pusher.dir = 0;
													pusher.dx = 0;
													pusher.dy = 0;

													pusher.updateQueued = false;
													pusher.board.drawPending = false;
													pusher.moved = false;

													// The board counts cells that are no longer in
													// transit. While any of the 100 cells is still in
													// transit, the step ends here, and busy is cleared
													// only once all of them have settled.
													int settledCount = 0;

													for (int k = 0; k < 10; k++) {
														for (int l = 0; l < 10; l++) {
															if (pusher.board.cells[k][l].inTransit == false) {
																settledCount++;
															}
														}
													}

													if (settledCount < 100) {
														break step;
													}

													pusher.board.busy = false;
												}

												// A kind 7 piece moves its item 7 from the start
												// tile to the target tile. The target cell becomes
												// kind 1 if that tile's base is 10 and kind 0
												// otherwise.
												if (pusher.kind == 7) {
													pusher.kind = 0;
													pusher.board.tiles[pusher.startY][pusher.startX].item = 0;
													pusher.board.tiles[pusher.targetY][pusher.targetX].item = 7;
													if (pusher.board.tiles[pusher.targetY][pusher.targetX].base == 10) {
														pusher.board.cells[Math
																.abs(pusher.targetY)][pusher.targetX].kind = 1;
													} else {
														pusher.board.cells[Math
																.abs(pusher.targetY)][pusher.targetX].kind = 0;
													}

													pusher.dir = 0;
													pusher.dx = 0;
													pusher.dy = 0;
													pusher.updateQueued = false;
													pusher.board.drawPending = false;
													pusher.moved = false;
													// After the tile states are applied and the target
													// is marked reachable, the idle check decides
													// whether the turn is over. If it is, solveAt, then
													// resolveCells, then checkLevelComplete run in that
													// order, and handleInput receives -1.
													pusher.board.applyTileStates(1);
													pusher.board
															.markReachable(pusher.targetX,
																	pusher.targetY);

													if (pusher.isIdle()) {
														if (!pusher.inTransit) {
															pusher.board.screenHeight = false;
														}

														pusher.board.drawMode = 1;

														pusher.dir = 0;
														pusher.dx = 0;
														pusher.dy = 0;
														pusher.board.solveAt(
																pusher.targetX,
																pusher.targetY);
														pusher.updateQueued = false;
														pusher.board.drawPending = false;

														pusher.board.resolveCells();

														pusher.checkLevelComplete();

														pusher.board.handleInput(-1);
													}

												} else {
													// Moves each moving kind from its grid slot to the
													// slot under its current position. Each direction
													// scans so that a destination slot has already been
													// passed: ascending for directions 1 and 3, which
													// move toward lower indices, and descending for 2
													// and 4. This keeps a piece from being moved twice
													// in one pass.
													if (pusher.kind != 7) {
														switch (pusher.dir) {
														case 1:
															if (!pusher.pushing) {
																for (int k = 0; k < 10; k++) {
																	for (int l = 0; l < 10; l++) {
																		if (pusher.board.cells[k][l].kind == 1) {
																			pusher.board.cells[k][l].kind = 0;
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = 1;
																		}

																		if (pusher.board.cells[k][l].kind == 4) {
																			pusher.board.cells[k][l].kind = 0;
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = 4;
																		}

																		// For these kinds the destination is written before
																		// the source is cleared, and only cells whose moving
																		// value is 0 are moved.
																		if ((pusher.board.cells[k][l].kind == 22 || pusher.board.cells[k][l].kind == 23)
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = pusher.board.cells[k][l].kind;
																			pusher.board.cells[k][l].kind = 0;
																		}

																		if (pusher.board.cells[k][l].kind == 30
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = pusher.board.cells[k][l].kind;
																			pusher.board.cells[k][l].kind = 0;
																		}

																		if (pusher.board.cells[k][l].kind == 34
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = pusher.board.cells[k][l].kind;
																			pusher.board.cells[k][l].kind = 0;
																		}
																	}
																}
															}

															// While pushing, only the current piece is
															// committed: its start cell is emptied and the cell
															// under it becomes kind 1 with moving set to 1. This
															// happens only if that cell's moving value is still
															// 0.
															if (pusher.pushing
																	&& pusher.board.cells[(int) (pusher.getPosY() + pusher.board.centerRatio)][(int) (pusher.getPosX() + pusher.board.centerRatio)].moving == 0) {
																pusher.board.cells[pusher.startY][pusher.startX].kind = 0;
																pusher.board.cells[(int) (pusher.getPosY() + pusher.board.centerRatio)][(int) (pusher.getPosX() + pusher.board.centerRatio)].kind = 1;
																pusher.board.cells[(int) (pusher.getPosY() + pusher.board.centerRatio)][(int) (pusher.getPosX() + pusher.board.centerRatio)].moving = 1;
															}
															break;
														case 2:
															if (!pusher.pushing) {
																for (int k = 0; k < 10; k++) {
																	// Columns are scanned from right to left. Here the
																	// row index truncates getPosY without adding
																	// centerRatio. Setting moving to 1 on the
																	// destination keeps a moved piece from being picked
																	// up again in the same pass.
																	for (int l = 9; l >= 0; l--) {
																		if (pusher.board.cells[k][l].kind == 1
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[k][l].kind = 0;
																			pusher.board.cells[(int) pusher.board.cells[k][l].getPosY()][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = 1;
																			pusher.board.cells[(int) pusher.board.cells[k][l].getPosY()][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].moving = 1;
																		} else if (pusher.board.cells[k][l].kind == 4
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[k][l].kind = 0;
																			pusher.board.cells[(int) pusher.board.cells[k][l].getPosY()][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = 4;
																			pusher.board.cells[(int) pusher.board.cells[k][l].getPosY()][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].moving = 1;
																		} else if ((pusher.board.cells[k][l].kind == 22
																				|| pusher.board.cells[k][l].kind == 23)
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[(int) pusher.board.cells[k][l].getPosY()][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = pusher.board.cells[k][l].kind;
																			pusher.board.cells[(int) pusher.board.cells[k][l].getPosY()][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].moving = 1;
																			pusher.board.cells[k][l].kind = 0;
																		} else if (pusher.board.cells[k][l].kind == 30
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[(int) pusher.board.cells[k][l].getPosY()][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = pusher.board.cells[k][l].kind;
																			pusher.board.cells[(int) pusher.board.cells[k][l].getPosY()][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].moving = 1;
																			pusher.board.cells[k][l].kind = 0;
																		} else if (pusher.board.cells[k][l].kind == 34
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[(int) pusher.board.cells[k][l].getPosY()][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = pusher.board.cells[k][l].kind;
																			pusher.board.cells[(int) pusher.board.cells[k][l].getPosY()][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].moving = 1;
																			pusher.board.cells[k][l].kind = 0;
																		}
																	}
																}
															}

															if (pusher.pushing
																	&& pusher.board.cells[(int) pusher.getPosY()][(int) (pusher.getPosX() + pusher.board.centerRatio)].moving == 0) {
																pusher.board.cells[pusher.startY][pusher.startX].kind = 0;
																pusher.board.cells[(int) pusher.getPosY()][(int) (pusher.getPosX() + pusher.board.centerRatio)].kind = 1;
																pusher.board.cells[(int) pusher.getPosY()][(int) (pusher.getPosX() + pusher.board.centerRatio)].moving = 1;
															}
															break;
														case 3:
															if (!pusher.pushing) {
																for (int k = 0; k < 10; k++) {
																	for (int l = 0; l < 10; l++) {
																		if (pusher.board.cells[k][l].kind == 1) {
																			pusher.board.cells[k][l].kind = 0;
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = 1;
																		}

																		if (pusher.board.cells[k][l].kind == 4) {
																			pusher.board.cells[k][l].kind = 0;
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = 4;
																		}

																		if ((pusher.board.cells[k][l].kind == 22 || pusher.board.cells[k][l].kind == 23)
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = pusher.board.cells[k][l].kind;
																			pusher.board.cells[k][l].kind = 0;
																		}

																		if (pusher.board.cells[k][l].kind == 30
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = pusher.board.cells[k][l].kind;
																			pusher.board.cells[k][l].kind = 0;
																		}

																		if (pusher.board.cells[k][l].kind == 34
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) (pusher.board.cells[k][l].getPosX() + pusher.board.centerRatio)].kind = pusher.board.cells[k][l].kind;
																			pusher.board.cells[k][l].kind = 0;
																		}
																	}
																}
															}

															if (pusher.pushing
																	&& pusher.board.cells[(int) (pusher.getPosY() + pusher.board.centerRatio)][(int) (pusher.getPosX() + pusher.board.centerRatio)].moving == 0) {
																pusher.board.cells[pusher.startY][pusher.startX].kind = 0;
																pusher.board.cells[(int) (pusher.getPosY() + pusher.board.centerRatio)][(int) (pusher.getPosX() + pusher.board.centerRatio)].kind = 1;
																pusher.board.cells[(int) (pusher.getPosY() + pusher.board.centerRatio)][(int) (pusher.getPosX() + pusher.board.centerRatio)].moving = 1;
															}
															break;
														case 4:
															if (!pusher.pushing) {
																// Rows are scanned from bottom to top. Here the
																// column index truncates getPosX without adding
																// centerRatio, unlike directions 1 and 3.
																for (int k = 9; k >= 0; k--) {
																	for (int l = 0; l < 10; l++) {
																		if (pusher.board.cells[k][l].kind == 1
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[k][l].kind = 0;
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) pusher.board.cells[k][l].getPosX()].kind = 1;
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) pusher.board.cells[k][l].getPosX()].moving = 1;
																		}

																		if (pusher.board.cells[k][l].kind == 4
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[k][l].kind = 0;
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) pusher.board.cells[k][l].getPosX()].kind = 4;
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) pusher.board.cells[k][l].getPosX()].moving = 1;
																		}

																		if ((pusher.board.cells[k][l].kind == 22 || pusher.board.cells[k][l].kind == 23)
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) pusher.board.cells[k][l].getPosX()].kind = pusher.board.cells[k][l].kind;
																			pusher.board.cells[k][l].kind = 0;
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) pusher.board.cells[k][l].getPosX()].moving = 1;
																		}

																		if (pusher.board.cells[k][l].kind == 30
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) pusher.board.cells[k][l].getPosX()].kind = pusher.board.cells[k][l].kind;
																			pusher.board.cells[k][l].kind = 0;
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) pusher.board.cells[k][l].getPosX()].moving = 1;
																		}

																		if (pusher.board.cells[k][l].kind == 34
																				&& pusher.board.cells[k][l].moving == 0) {
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) pusher.board.cells[k][l].getPosX()].kind = pusher.board.cells[k][l].kind;
																			pusher.board.cells[k][l].kind = 0;
																			pusher.board.cells[(int) (pusher.board.cells[k][l].getPosY() + pusher.board.centerRatio)][(int) pusher.board.cells[k][l].getPosX()].moving = 1;
																		}
																	}
																}
															}

															if (pusher.pushing
																	&& pusher.board.cells[(int) (pusher.getPosY() + pusher.board.centerRatio)][(int) pusher.getPosX()].moving == 0) {
																pusher.board.cells[pusher.startY][pusher.startX].kind = 0;
																pusher.board.cells[(int) (pusher.getPosY() + pusher.board.centerRatio)][(int) pusher.getPosX()].kind = 1;
																pusher.board.cells[(int) (pusher.getPosY() + pusher.board.centerRatio)][(int) pusher.getPosX()].moving = 1;
															}
															break;
														}
													}

													// The direction is kept, while dx and dy are zeroed,
													// because the animating and arrow-turn blocks below
													// still read dir. solveAt, resolveCells and
													// checkLevelComplete then run in that order on the
													// committed grid.
													if (!pusher.inTransit) {
														pusher.board.screenHeight = false;
													}

													pusher.board.drawMode = 1;
													pusher.dx = 0;
													pusher.dy = 0;

													pusher.board.solveAt(pusher.targetX,
															pusher.targetY);
													pusher.updateQueued = false;
													pusher.board.drawPending = false;

													pusher.board.resolveCells();

													pusher.checkLevelComplete();

													// Finishes the action started in the movable-tile
													// block: drawMode 2 is set and animating is cleared.
													// If updateByAction succeeds, the run restarts.
													if (pusher.board.animating) {

														pusher.board.drawMode = 2;
														pusher.updateQueued = false;
														pusher.board.drawPending = false;
														pusher.board.animating = false;
														if (pusher.updateByAction()) {
															pusher.board.screenHeight = true;
															for (int k = 0; k < 10; k++) {
																for (int l = 0; l < 10; l++) {
																	// Tiles whose base is 26 to 29 get their item
																	// restored from the base. enemyCount and enemyRow
																	// end up holding the column and row of the last such
																	// tile in scan order.
																	if (pusher.board.tiles[k][l].base == 27
																			|| pusher.board.tiles[k][l].base == 26
																			|| pusher.board.tiles[k][l].base == 28
																			|| pusher.board.tiles[k][l].base == 29) {
																		pusher.board.tiles[k][l].item = pusher.board.tiles[k][l].base;
																		pusher.board.enemyCount = l;
																		pusher.board.enemyRow = k;

																	}

																	// Every kind 4 cell gets extraCounter 5 for
																	// directions 1 and 2 and 6 otherwise, the same
																	// mapping as the item 10 check at the top of the
																	// step.
																	if (pusher.board.cells[k][l].kind == 4) {
																		if (pusher.dir == 1
																				|| pusher.dir == 2) {
																			pusher.board.cells[k][l].extraCounter = 5;
																		} else {
																			pusher.board.cells[k][l].extraCounter = 6;
																		}
																	}
																}
															}
														}
													}

													// An arrow turn found on this step deactivates the
													// tile at the pre-move indices, so it cannot trigger
													// again. tryTurn then gets the tile's tag, and a
													// successful turn restarts the run.
													if (pusher.board.tiles[y][x].tag != pusher.dir
															&& pusher.board.arrowTurn) {
														pusher.board.tiles[y][x].active = false;
														pusher.board.drawMode = 2;
														if (pusher.tryTurn(
																pusher.board.tiles[y][x].tag)) {
															pusher.board.screenHeight = true;
														}
													}
												}

											} else {
												// Reached when the two counts are equal, which
												// happens when the current pusher is pushing or when
												// no cell has a moving kind. The piece halts,
												// canUndo is set, and the run flag is cleared.
												pusher.dir = 0;
												pusher.dx = 0;
												pusher.dy = 0;
												pusher.updateQueued = false;
												pusher.board.drawPending = false;
												System.out.println("gameover 3");
												pusher.board.canUndo = true;
												pusher.board.screenHeight = false;
											}
										}
									}
								}
							}
						}
						// Checks this board's own flag, not pusher.board's. The break leaves only
						// the column loop, so later rows are still scanned.
						if (!screenHeight)
							break;
					}
				}
			}
		}
	}
}
