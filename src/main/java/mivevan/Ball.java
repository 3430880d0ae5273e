/*
 * Moves one jelly piece across a grid board of 10 rows by 8 columns, indexed [y][x], and resolves
 * what it runs into. roll or roll_generator picks a direction and scans ahead with isValidMove and
 * isFound to fix an integer target cell, then sets startTimer. Timer runs doStep while that flag
 * is set; each doStep advances mX/mY by a fixed fraction of a cell and then checks special cells,
 * sculptors, springs, generators, blocked steps, ice, barrigates and bridges, in that order. On
 * arrival doStep writes piece values back into the shared Locul_jointJellie and Locul_gamebord
 * grids and updates GameClass flags, and it may start new rolls for every piece. All pieces share
 * this state through game, so one piece's step can move, stop or re-roll the others.
 */
package mivevan;

import java.io.IOException;

public class Ball {

	/**
	 * Canvas the piece was created on. Its m_pGameClass supplies the shared game state, and every
	 * Blast this piece creates receives it.
	 */
	BaseCanvas m_pBase;
	/**
	 * Shared game state: both board grids, the flags that coordinate all pieces, the blast array
	 * and its counter.
	 */
	GameClass game;
	/**
	 * Grid cell (column, row) where the piece rests after Ball_update. doStep clears the board at
	 * this index when the piece settles elsewhere, and isJellySingle and isBridge test the
	 * neighbours around it.
	 */
	int crIndexX, crIndexY;
	/**
	 * Unit velocity per axis, each -1, 0 or 1. roll sets it from the direction, and the arrival
	 * code zeroes it.
	 */
	int mVX, mVY;
	/**
	 * Cells per millisecond. With doStep's fixed dt of 230, one step moves 0.002 * 230 = 0.46 of a
	 * cell, and the spring and generator code push pieces back by multiples of that distance.
	 */
	float SPEED_MULTIPLIER;
	/**
	 * Timestamps of the roll start and the latest step. The distance moved uses the fixed dt, not
	 * the difference between these.
	 */
	long mT1, mT2;
	boolean mIsRolling;
	int myPosX, myPosY;
	/**
	 * Integer cell where the current roll ends. doStep clamps the float position to it and pulls
	 * it closer when something stops the piece early.
	 */
	int mXTarget, mYTarget;
	/**
	 * Guard used while re-indexing the grid after a move: a slot marked 1 already received a value
	 * in this pass and is not moved again. init resets it to 0.
	 */
	int updateInarray;
	/**
	 * Position in cell units. Column and row indices are taken by adding game.halfCell and casting
	 * to int.
	 */
	float mX, mY;
	/**
	 * Set by the move checks when the scan reaches the grid edge in the travel direction. roll
	 * then pushes the target one cell past the edge, and doStep's arrival code reads it for the
	 * game-over checks and the single-piece re-index.
	 */
	boolean onboundry;
	/**
	 * Piece type code, compared with the Constants TYPE_ values; 0 means the slot holds no piece.
	 */
	int value;
	/**
	 * Marks a piece spawned by generate_jelly. On arrival its value is written to the board
	 * instead of staying in Locul_jointJellie.
	 */
	boolean isGenerated;
	/**
	 * Board value of the sculptor cell last hit. scltr rolls every piece in that sculptor's
	 * direction.
	 */
	int collideType;
	/**
	 * Number of pieces resting on bridges that run across the travel axis. roll skips its scan
	 * when it is nonzero.
	 */
	int count_Vmove, levecomCount_Vmove;
	/**
	 * Direction of the current roll, 0 when idle. Many doStep branches and generate_jelly read it.
	 */
	int mRollDirection;
	/**
	 * Axis code (D_VERTICLE, D_HORIZONTAL or a CURVE_ code) that doStep compares with the piece
	 * stored at a cell of value 10.
	 */
	int Pdir, curve_Pdir;
	/**
	 * True while this piece is being carried by a sculptor it hit. It stops the per-type sculptor
	 * check in doStep from re-rolling the piece on every tick.
	 */
	boolean isOnScltr;
	/**
	 * Position computed for this tick. It can be clamped or snapped before being committed to
	 * mX/mY.
	 */
	float xNext, yNext;
	/**
	 * While true, Timer keeps calling doStep. roll and roll_generator set it, and the stopping
	 * branches clear it.
	 */
	boolean startTimer;

	/**
	 * Starts the piece at rest at (init_x, init_y), with the target equal to the position. It also
	 * resets the shared game.blastCounter to 0, so each new piece restarts blast slot numbering
	 * from the first slot.
	 */
	public Ball(BaseCanvas base, int init_x, int init_y) {

		m_pBase = base;
		game = m_pBase.m_pGameClass;
		mX = init_x;
		mY = init_y;
		mXTarget = init_x;
		mYTarget = init_y;
		game.blastCounter = 0;
		init();

	}

	/**
	 * Returns the piece to rest: no velocity, no roll direction, not rolling, and the re-index
	 * guard cleared. It also clears the shared game.isRolling_FLAG, so calling it on any one piece
	 * marks the whole game as not rolling.
	 */
	public void init() {

		mVX = 0;
		mVY = 0;
		SPEED_MULTIPLIER = 0.002f;

		mIsRolling = false;
		game.isRolling_FLAG = false;
		mRollDirection = 0;
		updateInarray = 0;

	}

	/**
	 * Reuses this object for a piece at another cell. It resets motion through init and sets the
	 * position, target and crIndex to that cell. value and isGenerated are left to the caller, as
	 * generate_jelly does right after calling it.
	 */
	public void Ball_update(int init_x, int init_y) {
		// Cleared first because a stale true would make roll's scan stop after its first cell,
		// since the scan treats any set onboundry as reaching the edge.
		onboundry = false;

		init();

		mX = init_x;
		mY = init_y;
		mXTarget = init_x;
		mYTarget = init_y;
		crIndexX = init_x;
		crIndexY = init_y;
	}

	public boolean isRolling() {

		return mIsRolling;
	}

	/********** Returns true if the item at the board position stops the jelly *********/
	public boolean isFound(int x, int y, int dir) {

		System.out.println("magnet" + x);
		// Cells outside columns 0..5 and rows 0..7 never stop the piece.
		if (x < 0 || y < 0 || x >= 6 || y >= 8)
			return false;

		// Cells with value 0 or below, and value 10 cells, are passable. The branches below add
		// the other passable items: a horizontal-type bridge for left and right moves, a
		// vertical-type bridge for up and down moves, generators, jelly bases, all four sculptors,
		// buttons, and a barrigate only while its useBerrigate is 0. Any other positive value
		// blocks.
		if (game.Locul_gamebord[y][x].curValue <= 0
				|| game.Locul_gamebord[y][x].curValue == 10)
			return false;

		else if ((dir == Constants.D_LEFT || dir == Constants.D_RIGHT)
				&& game.Locul_gamebord[y][x].curValue == Constants.TYPE_BRIDGE_HT)
			return false;
		else if ((dir == Constants.D_DOWN || dir == Constants.D_UP)
				&& game.Locul_gamebord[y][x].curValue == Constants.TYPE_BRIDGE_VT)
			return false;

		else if (game.Locul_gamebord[y][x].curValue == Constants.TYPE_JELLY_GENERATOR)
			return false;

		else if (game.Locul_gamebord[y][x].curValue == Constants.TYPE_JELLY_BASE)
			return false;

		else if (game.Locul_gamebord[y][x].curValue == Constants.TYPE_SCLTR_DOWN
				|| game.Locul_gamebord[y][x].curValue == Constants.TYPE_SCLTR_UP
				|| game.Locul_gamebord[y][x].curValue == Constants.TYPE_SCLTR_LEFT
				|| game.Locul_gamebord[y][x].curValue == Constants.TYPE_SCLTR_RIGHT)
			return false;

		else if (game.Locul_gamebord[y][x].curValue == Constants.TYPE_BUTTON)
			return false;

		else if (game.Locul_gamebord[y][x].curValue == Constants.TYPE_BARRIGATE
				&& (game.Locul_gamebord[y][x].useBerrigate == 0))
			return false;

		return true;
	}

	/**
	 * Returns false only when cell (x, y) is a bridge lying along the travel axis and a piece sits
	 * beside this piece's start cell (crIndexX, crIndexY) across that axis. doStep uses a false
	 * result to halt the step. Any x or y at 0, or at or past the 6 by 8 limits, returns true
	 * without reading the board.
	 */
	public boolean isBridge(int x, int y, int dir) {

		if (x <= 0 || y <= 0 || y >= 8
				|| x >= 6)
			return true;

		if ((dir == Constants.D_RIGHT || dir == Constants.D_LEFT)
				&& game.Locul_gamebord[y][x].curValue == Constants.TYPE_BRIDGE_HT
				&& ((game.Locul_jointJellie[crIndexY
						- 1][crIndexX].value != 0) || (game.Locul_jointJellie[crIndexY
						+ 1][crIndexX].value != 0)))
			return false;

		else if ((dir == Constants.D_DOWN || dir == Constants.D_UP)
				&& game.Locul_gamebord[y][x].curValue == Constants.TYPE_BRIDGE_VT
				&& ((game.Locul_jointJellie[crIndexY][crIndexX
						- 1].value != 0) || (game.Locul_jointJellie[crIndexY][crIndexX
						+ 1].value != 0)))
			return false;

		return true;
	}

	/**
	 * Looks one cell ahead of (x, y) in direction dir and returns false when isFound says that
	 * neighbour blocks. At the edge (column 0 or 7, row 0 or 9) it sets onboundry and returns
	 * true, which tells roll's scan to stop after one more cell. A TYPE_COMBINE_JELLY piece is
	 * never blocked here, so its scan always runs to the edge.
	 */
	public boolean isValidMove(int x, int y, int dir) {

		switch (dir) {
		default:
			break;
		case Constants.D_LEFT:
			if (x <= 0) {
				onboundry = true;
				return true;
			}
			if (value != Constants.TYPE_COMBINE_JELLY) {
				if (isFound(x - 1, y, dir))
					return false;
			}
			break;
		case Constants.D_RIGHT:
			if (x >= 7) {
				onboundry = true;
				return true;
			}
			if (value != Constants.TYPE_COMBINE_JELLY) {
				if (isFound(x + 1, y, dir))
					return false;
			}
			break;
		case Constants.D_UP:
			if (y <= 0) {
				onboundry = true;
				return true;
			}
			if (value != Constants.TYPE_COMBINE_JELLY) {
				if (isFound(x, y - 1, dir))
					return false;
			}

			break;
		case Constants.D_DOWN:
			if (y >= 9) {
				onboundry = true;
				return true;
			}
			if (value != Constants.TYPE_COMBINE_JELLY) {
				if (isFound(x, y + 1, dir))
					return false;
			}

			break;
		}

		return true;

	}

	/**
	 * Neighbour test applied while moving. It returns false when the next cell holds a positive
	 * value that is not a passable button or barrigate (chk_barrigate), not a jelly base and not
	 * an unused sculptor (isUseScltr). In the left, right and up cases, value 10 is also passable.
	 * The edge rule is the same as in isValidMove.
	 */
	public boolean isValidSTEP(int x, int y, int dir) {
		switch (dir) {
		default:
			break;
		case Constants.D_LEFT:
			if (x <= 0) {
				onboundry = true;
				return true;
			}
			if (game.Locul_gamebord[y][x - 1].curValue > 0
					&& !chk_barrigate(x - 1, y)
					&& game.Locul_gamebord[y][x - 1].curValue != 10
					&& game.Locul_gamebord[y][x - 1].curValue != Constants.TYPE_JELLY_BASE
					&& !isUseScltr(x - 1, y))
				return false;

			break;
		case Constants.D_RIGHT:
			if (x >= 7) {
				onboundry = true;
				return true;
			}
			if (game.Locul_gamebord[y][x + 1].curValue > 0
					&& !chk_barrigate(x + 1, y)
					&& game.Locul_gamebord[y][x + 1].curValue != 10
					&& game.Locul_gamebord[y][x + 1].curValue != Constants.TYPE_JELLY_BASE
					&& !isUseScltr(x + 1, y))

				return false;

			break;
		case Constants.D_UP:
			if (y <= 0) {
				onboundry = true;
				return true;
			}
			if (game.Locul_gamebord[y - 1][x].curValue > 0
					&& !chk_barrigate(x, y - 1)
					&& game.Locul_gamebord[y - 1][x].curValue != 10
					&& game.Locul_gamebord[y - 1][x].curValue != Constants.TYPE_JELLY_BASE
					&& !isUseScltr(x, y - 1))

				return false;

			break;
		case Constants.D_DOWN:
			if (y >= 9) {
				onboundry = true;
				return true;
			}
			if (game.Locul_gamebord[y + 1][x].curValue > 0
					&& !chk_barrigate(x, y + 1)
					&& game.Locul_gamebord[y + 1][x].curValue != Constants.TYPE_JELLY_BASE
					&& !isUseScltr(x, y + 1))
				return false;

			break;
		}

		return true;

	}

	/**
	 * Returns false when the next cell in dir is a TYPE_SPRING. It stores that cell in
	 * game.Spring_X and Spring_Y and raises Left_Right_FLAG or Up_Down_FLAG depending on the axis,
	 * after which doStep runs spring_logic. An edge cell sets onboundry and returns true, so no
	 * spring is reported from the edge.
	 */
	public boolean isSpring(int x, int y, int dir) {
		switch (dir) {
		default:
			break;
		case Constants.D_LEFT:
			if (x <= 0) {
				onboundry = true;
				return true;
			}
			if (game.Locul_gamebord[y][x - 1].curValue == Constants.TYPE_SPRING) {
				game.Spring_X = x - 1;
				game.Spring_Y = y;
				game.Left_Right_FLAG = true;
				return false;
			}
			break;
		case Constants.D_RIGHT:
			if (x >= 7) {
				onboundry = true;
				return true;
			}
			if (game.Locul_gamebord[y][x + 1].curValue == Constants.TYPE_SPRING) {
				game.Spring_X = x + 1;
				game.Spring_Y = y;
				game.Left_Right_FLAG = true;
				return false;
			}
			break;
		case Constants.D_UP:
			if (y <= 0) {
				onboundry = true;
				return true;
			}

			if (game.Locul_gamebord[y - 1][x].curValue == Constants.TYPE_SPRING) {
				game.Spring_X = x;
				game.Spring_Y = y - 1;
				game.Up_Down_FLAG = true;
				return false;
			}
			break;
		case Constants.D_DOWN:
			if (y >= 9) {
				onboundry = true;
				return true;
			}
			if (game.Locul_gamebord[y + 1][x].curValue == Constants.TYPE_SPRING) {
				game.Spring_X = x;
				game.Spring_Y = y + 1;
				game.Up_Down_FLAG = true;
				return false;
			}
			break;
		}

		return true;

	}

	/**
	 * Unlike the other step checks, this one tests the cell (x, y) itself, not its neighbour. It
	 * returns false when that cell holds a positive value other than 10. The direction only
	 * selects which edge test runs; a piece at that edge sets onboundry and gets true.
	 */
	public boolean isValidSTEP_4_bridge(int x, int y, int dir) {
		switch (dir) {
		default:
			break;
		case Constants.D_LEFT:
			if (x <= 0) {
				onboundry = true;
				return true;
			}
			if (game.Locul_gamebord[y][x].curValue > 0
					&& game.Locul_gamebord[y][x].curValue != 10)

				return false;

			break;
		case Constants.D_RIGHT:
			if (x >= 7) {
				onboundry = true;
				return true;
			}
			if (game.Locul_gamebord[y][x].curValue > 0
					&& game.Locul_gamebord[y][x].curValue != 10)

				return false;

			break;
		case Constants.D_UP:
			if (y <= 0) {
				onboundry = true;
				return true;
			}
			if (game.Locul_gamebord[y][x].curValue > 0
					&& game.Locul_gamebord[y][x].curValue != 10)

				return false;

			break;
		case Constants.D_DOWN:
			if (y >= 9) {
				onboundry = true;
				return true;
			}
			if (game.Locul_gamebord[y][x].curValue > 0
					&& game.Locul_gamebord[y][x].curValue != 10)

				return false;

			break;
		}

		return true;

	}

	/**
	 * Plans a roll from the current cell. When a roll is already running it returns false with no
	 * changes. When the target stays at the start it sets the velocity, clears startTimer and
	 * returns false. Otherwise it starts the roll and returns true.
	 */
	public boolean roll(int dir) {
		int i = 0, j = 0;

		if (mIsRolling) {

			return false;
		}

		else {

			switch (dir) {
			default:
				break;
			case Constants.D_LEFT:
				mVX = -1;
				mVY = 0;
				break;
			case Constants.D_RIGHT:
				mVX = 1;
				mVY = 0;
				break;
			case Constants.D_UP:
				mVX = 0;
				mVY = -1;
				break;
			case Constants.D_DOWN:

				mVX = 0;
				mVY = 1;
				break;
			}

		}
		// Truncating gives the start cell for the scan. The check below compares these ints with
		// the float position, so a piece resting between cells never counts as unmoved.
		mXTarget = (int) mX;
		mYTarget = (int) mY;
		count_Vmove = 0;
		// count jellies resting on bridges that block this direction
		for (i = 0; i < 10; i++) {
			for (j = 0; j < 8; j++) {
				if (game.Locul_jointJellie[i][j].value >= 1) {
					if ((dir == Constants.D_DOWN || dir == Constants.D_UP)
							&& game.Locul_gamebord[i][j].preValue == Constants.TYPE_BRIDGE_HT)
						count_Vmove++;
					else if ((dir == Constants.D_LEFT || dir == Constants.D_RIGHT)
							&& game.Locul_gamebord[i][j].preValue == Constants.TYPE_BRIDGE_VT)
						count_Vmove++;
				}

			}
		}
		// Any such piece anywhere on the grid skips the scan. The target then stays at the start
		// cell, so the roll is refused unless the piece sits between cells.
		if (count_Vmove == 0) {
			// Walks the target one cell at a time until the next cell blocks. Example, moving left
			// from column 3 on an empty row: the target goes to 2, then 1, then 0; at 0
			// isValidMove sets onboundry, and the target ends at -1, one cell past the edge.
			while (true) {
				if (!isValidMove(mXTarget, mYTarget, dir)) {
					break;
				}
				if (onboundry) {
					mXTarget += mVX;
					mYTarget += mVY;
					break;
				}
				mXTarget += mVX;
				mYTarget += mVY;
			}

		}
		if (mXTarget == mX && mYTarget == mY) {

			startTimer = false;

			return false;

		}

		else {
			// Starting a roll also raises the shared game.isRolling_FLAG. stop, init and several
			// doStep branches clear it again.
			mIsRolling = true;
			game.isRolling_FLAG = true;
			mRollDirection = dir;
			mT1 = System.currentTimeMillis();
			startTimer = true;
		}

		return true;

	}

	/**
	 * Plans like roll, but the scan starts from the given cell (x, y) instead of the current
	 * position. generate_jelly sets mX/mY to that same cell first, so a false result means the
	 * spawned piece cannot leave the cell next to the generator.
	 */
	public boolean roll_generator(int x, int y, int dir) {
		int i = 0, j = 0;
		// The target is assigned before the rolling test, so it changes even when the method
		// refuses because a roll is running.
		mXTarget = x;
		mYTarget = y;

		if (mIsRolling) {

			return false;
		}

		else {

			switch (dir) {
			default:
				break;
			case Constants.D_LEFT:
				mVX = -1;
				mVY = 0;
				break;
			case Constants.D_RIGHT:
				mVX = 1;
				mVY = 0;
				break;
			case Constants.D_UP:
				mVX = 0;
				mVY = -1;
				break;
			case Constants.D_DOWN:

				mVX = 0;
				mVY = 1;
				break;
			}

		}
		mXTarget = x;
		mYTarget = y;
		count_Vmove = 0;
		// Same bridge count as in roll: any piece on a bridge across the travel axis cancels the
		// scan.
		for (i = 0; i < 10; i++) {
			for (j = 0; j < 8; j++) {
				if (game.Locul_jointJellie[i][j].value >= 1) {
					if ((dir == Constants.D_DOWN || dir == Constants.D_UP)
							&& game.Locul_gamebord[i][j].preValue == Constants.TYPE_BRIDGE_HT)
						count_Vmove++;
					else if ((dir == Constants.D_LEFT || dir == Constants.D_RIGHT)
							&& game.Locul_gamebord[i][j].preValue == Constants.TYPE_BRIDGE_VT)
						count_Vmove++;
				}

			}
		}
		if (count_Vmove == 0) {
			while (true) {
				if (!isValidMove(mXTarget, mYTarget, dir)) {
					break;
				}
				if (onboundry) {
					mXTarget += mVX;
					mYTarget += mVY;
					break;
				}
				mXTarget += mVX;
				mYTarget += mVY;
			}

		}
		if (mXTarget == mX && mYTarget == mY) {
			startTimer = false;
			return false;

		}

		else {
			mIsRolling = true;
			game.isRolling_FLAG = true;
			mRollDirection = dir;
			mT1 = System.currentTimeMillis();
			startTimer = true;
		}

		return true;

	}

	/**
	 * Ends a roll by snapping the position to the integer target. It does nothing for a piece at
	 * rest, so it never moves an idle piece.
	 */
	public void stop() {

		if (!mIsRolling) {
			return;
		}

		mIsRolling = false;

		game.isRolling_FLAG = false;

		mX = mXTarget;
		mY = mYTarget;
	}

	/**
	 * Spawns copies of this piece's value into the empty neighbours of the generator cell (intX,
	 * intY), skipping the side the piece arrived from. Each spawn reuses the Ball already in that
	 * slot, marks it as generated and tries roll_generator away from the generator. If the spawn
	 * cannot move, it is written straight to the board, and an ice stone directly beyond it is
	 * blasted and cleared. Afterwards this piece's value is 0 and game.isgenerated is set, so
	 * generator_use will not run again until pre_generator_hndl clears it.
	 */
	public void generate_jelly(final int intX, final int intY) {

		// The spawn below the generator is skipped when the piece arrived rolling up. A neighbour
		// qualifies only when both its board cell and its piece slot are empty.
		if (mRollDirection != Constants.D_UP
				&& game.Locul_gamebord[intY + 1][intX].curValue == 0
				&& game.Locul_jointJellie[intY + 1][intX].value == 0) {
			game.Locul_jointJellie[intY + 1][intX].value = value;
			game.Locul_jointJellie[intY + 1][intX].Ball_update(intX, intY + 1);
			game.Locul_jointJellie[intY + 1][intX].mX = intX;
			game.Locul_jointJellie[intY + 1][intX].mY = intY + 1;
			game.Locul_jointJellie[intY + 1][intX].isGenerated = true;
			// A true result leaves the spawn rolling under its own timer. A false result means no
			// free cell lies beyond, and the piece settles at once.
			if (!game.Locul_jointJellie[intY + 1][intX].roll_generator(intX,
					intY + 1, 4))

			{

				// Settling moves the value from the piece slot to the board cell and empties the
				// slot, so the piece is not counted in both grids.
				game.Locul_gamebord[intY + 1][intX].curValue = value;
				game.Locul_jointJellie[intY + 1][intX].value = 0;
				game.Locul_jointJellie[intY + 1][intX].Ball_update(intX,
						intY + 1);
				game.Locul_jointJellie[intY + 1][intX].isGenerated = false;
				// An ice stone two cells from the generator is blasted. A Blast is placed at the
				// stone's pixel centre, cell * mUnit + mUnit / 2 (row 5 with mUnit 40 gives 220),
				// and the cell is emptied.
				if (game.Locul_gamebord[intY + 2][intX].curValue == Constants.TYPE_ICESTONE) {
					// Clearing a filled slot first means the next test always passes. A new Blast
					// is therefore always stored at blastCounter, which then advances.
					if (game.m_pBlast[game.blastCounter] != null)

						game.m_pBlast[game.blastCounter] = null;
					if (game.m_pBlast[game.blastCounter] == null) {

						game.Icestone_Y = (intY + 2) * game.mUnit + game.mUnit
								/ 2;
						game.Icestone_X = intX * game.mUnit + game.mUnit / 2;
						game.m_pBlast[game.blastCounter] = new Blast(m_pBase,
								game.icestone, game.Icestone_X, game.Icestone_Y,
								game.icestone.getWidth(),
								game.icestone.getHeight());
						game.blastCounter++;
					}
					game.Icestone_FLAG = true;
					game.Locul_gamebord[intY + 2][intX].curValue = 0;

				}
			}
		}

		// The spawn above the generator is skipped when the piece arrived rolling down. intY > 0
		// keeps the row index inside the grid.
		if (mRollDirection != Constants.D_DOWN && intY > 0
				&& game.Locul_gamebord[intY - 1][intX].curValue == 0
				&& game.Locul_jointJellie[intY - 1][intX].value == 0) {
			game.Locul_jointJellie[intY - 1][intX].isGenerated = true;
			game.Locul_jointJellie[intY - 1][intX].Ball_update(intX, intY - 1);
			game.Locul_jointJellie[intY - 1][intX].value = value;
			game.Locul_jointJellie[intY - 1][intX].mX = intX;
			game.Locul_jointJellie[intY - 1][intX].mY = intY - 1;
			if (!game.Locul_jointJellie[intY - 1][intX].roll_generator(intX,
					intY - 1, 3))

			{

				game.Locul_gamebord[intY - 1][intX].curValue = value;
				game.Locul_jointJellie[intY - 1][intX].value = 0;
				game.Locul_jointJellie[intY - 1][intX].isGenerated = false;
				// intY > 1 keeps the row two above the generator inside the grid before it is
				// checked for ice.
				if (intY > 1 && game.Locul_gamebord[intY - 2][intX].curValue == Constants.TYPE_ICESTONE) {
					if (game.m_pBlast[game.blastCounter] != null)

						game.m_pBlast[game.blastCounter] = null;
					if (game.m_pBlast[game.blastCounter] == null) {

						game.Icestone_Y = (intY - 2) * game.mUnit + game.mUnit
								/ 2;
						game.Icestone_X = intX * game.mUnit + game.mUnit / 2;
						game.m_pBlast[game.blastCounter] = new Blast(m_pBase,
								game.icestone, game.Icestone_X, game.Icestone_Y,
								game.icestone.getWidth(),
								game.icestone.getHeight());
						game.blastCounter++;
					}
					game.Icestone_FLAG = true;
					game.Locul_gamebord[intY - 2][intX].curValue = 0;

				}
			}

		}

		// The spawn to the right is skipped when the piece arrived rolling left.
		if (mRollDirection != Constants.D_LEFT
				&& game.Locul_gamebord[intY][intX + 1].curValue == 0
				&& game.Locul_jointJellie[intY][intX + 1].value == 0) {

			game.Locul_jointJellie[intY][intX + 1].Ball_update(intX + 1, intY);
			game.Locul_jointJellie[intY][intX + 1].value = value;
			game.Locul_jointJellie[intY][intX + 1].mX = intX + 1;
			game.Locul_jointJellie[intY][intX + 1].mY = intY;
			game.Locul_jointJellie[intY][intX + 1].isGenerated = true;
			if (!game.Locul_jointJellie[intY][intX + 1].roll_generator(
					intX + 1, intY, 2))

			{

				game.Locul_gamebord[intY][intX + 1].curValue = value;
				game.Locul_jointJellie[intY][intX + 1].value = 0;
				game.Locul_jointJellie[intY][intX + 1].isGenerated = false;
				if (game.Locul_gamebord[intY][intX + 2].curValue == Constants.TYPE_ICESTONE) {
					if (game.m_pBlast[game.blastCounter] != null)

						game.m_pBlast[game.blastCounter] = null;
					if (game.m_pBlast[game.blastCounter] == null) {

						game.Icestone_Y = intY * game.mUnit + game.mUnit / 2;
						game.Icestone_X = (intX + 2) * game.mUnit + game.mUnit
								/ 2;
						game.m_pBlast[game.blastCounter] = new Blast(m_pBase,
								game.icestone, game.Icestone_X, game.Icestone_Y,
								game.icestone.getWidth(),
								game.icestone.getHeight());
						game.blastCounter++;
					}
					game.Icestone_FLAG = true;
					game.Locul_gamebord[intY][intX + 2].curValue = 0;

				}
			}

		}

		// The spawn to the left is skipped when the piece arrived rolling right. intX > 0 keeps
		// the column index inside the grid.
		if (mRollDirection != Constants.D_RIGHT && intX > 0
				&& game.Locul_gamebord[intY][intX - 1].curValue == 0
				&& game.Locul_jointJellie[intY][intX - 1].value == 0) {

			game.Locul_jointJellie[intY][intX - 1].Ball_update(intX - 1, intY);
			game.Locul_jointJellie[intY][intX - 1].isGenerated = true;
			game.Locul_jointJellie[intY][intX - 1].value = value;
			game.Locul_jointJellie[intY][intX - 1].mX = intX - 1;
			game.Locul_jointJellie[intY][intX - 1].mY = intY;

			if (!game.Locul_jointJellie[intY][intX - 1].roll_generator(
					intX - 1, intY, 1))

			{
				game.Locul_jointJellie[intY][intX - 1].value = 0;
				game.Locul_gamebord[intY][intX - 1].curValue = value;
				game.Locul_jointJellie[intY][intX - 1].isGenerated = false;
				if (intX > 1 && game.Locul_gamebord[intY][intX - 2].curValue == Constants.TYPE_ICESTONE) {
					if (game.m_pBlast[game.blastCounter] != null)

						game.m_pBlast[game.blastCounter] = null;
					if (game.m_pBlast[game.blastCounter] == null) {

						game.Icestone_Y = intY * game.mUnit + game.mUnit / 2;
						game.Icestone_X = (intX - 2) * game.mUnit + game.mUnit
								/ 2;
						game.m_pBlast[game.blastCounter] = new Blast(m_pBase,
								game.icestone, game.Icestone_X, game.Icestone_Y,
								game.icestone.getWidth(),
								game.icestone.getHeight());
						game.blastCounter++;
					}
					game.Icestone_FLAG = true;
					game.Locul_gamebord[intY][intX - 2].curValue = 0;

				}
			}
		}
		// The generator consumes this piece. The shared isgenerated flag then blocks generator_use
		// until pre_generator_hndl resets it.
		value = 0;
		game.isgenerated = true;

	}

	/**
	 * True when the three sides of (x,y) other than the one the jelly came from are all occupied;
	 * a side off the board counts as occupied. For a leftward roll these are above, left and below.
	 */
	public boolean isGeneratorWrap(int x, int y, int dir) {
		switch (dir) {
		default:
			break;
		case Constants.D_LEFT:

			if ((y == 0 || game.Locul_gamebord[y - 1][x].curValue > 0)
					&& (x == 0 || game.Locul_gamebord[y][x - 1].curValue > 0)
					&& game.Locul_gamebord[y + 1][x].curValue > 0)

				return true;

			break;
		// For a rightward roll the sides checked are above, below and right. An upward roll checks
		// above, left and right, and a downward roll checks left, below and right.
		case Constants.D_RIGHT:

			if ((y == 0 || game.Locul_gamebord[y - 1][x].curValue > 0)
					&& game.Locul_gamebord[y + 1][x].curValue > 0
					&& game.Locul_gamebord[y][x + 1].curValue > 0)

				return true;

			break;
		case Constants.D_UP:

			if ((y == 0 || game.Locul_gamebord[y - 1][x].curValue > 0)
					&& (x == 0 || game.Locul_gamebord[y][x - 1].curValue > 0)
					&& game.Locul_gamebord[y][x + 1].curValue > 0)

				return true;

			break;
		case Constants.D_DOWN:

			if ((x == 0 || game.Locul_gamebord[y][x - 1].curValue > 0)
					&& game.Locul_gamebord[y + 1][x].curValue > 0
					&& game.Locul_gamebord[y][x + 1].curValue > 0)

				return true;

			break;
		}

		return false;

	}

	/**
	 * True when no piece sits on either side of (x, y) across the travel axis: above and below for
	 * horizontal rolls, left and right for vertical ones. pre_generator_hndl passes the start
	 * cell, so a piece with a side neighbour cannot feed a generator.
	 */
	public boolean isJellySingle(int x, int y, int dir) {
		switch (dir) {
		default:
			break;
		case Constants.D_LEFT:

			if ((y > 0 && game.Locul_jointJellie[y - 1][x].value > 0)
					|| game.Locul_jointJellie[y + 1][x].value > 0) {

				return false;
			}

			break;
		case Constants.D_RIGHT:

			if ((y > 0 && game.Locul_jointJellie[y - 1][x].value > 0)
					|| game.Locul_jointJellie[y + 1][x].value > 0) {

				return false;
			}

			break;
		case Constants.D_UP:
			if ((x > 0 && game.Locul_jointJellie[y][x - 1].value > 0)
					|| game.Locul_jointJellie[y][x + 1].value > 0) {

				return false;
			}
			break;
		case Constants.D_DOWN:

			if ((x > 0 && game.Locul_jointJellie[y][x - 1].value > 0)
					|| game.Locul_jointJellie[y][x + 1].value > 0) {

				return false;
			}

			break;

		}

		return true;

	}

	/**
	 * Board value of the cell ahead, read on each step for the blast check. It is set to 0 when
	 * that cell falls outside the checked range.
	 */
	int checkicestone = 0;
	/**
	 * useBerrigate of the neighbour in the travel direction, or 0 when that neighbour is off the
	 * grid.
	 */
	int checkBerigates = 0;

	// Advances the jelly one step and resolves what it runs into on the board.
	public void doStep() throws IOException {

		int i = 0;
		int j = 0;
		long mT2_pev;
		// Cleared on every step. Only the magnet branch below sets it again.
		game.megnetonmegnet = false;
		mT2 = System.currentTimeMillis();
		mT2_pev = mT2 - 70;

		// The step length is fixed: dt is always 230, so each call moves 0.46 of a cell however
		// much time has passed. mT1 and mT2 only record times.
		float dt = 230;
		mT1 = mT2_pev;
		xNext = mX;
		xNext += mVX * SPEED_MULTIPLIER * dt;
		yNext = mY;
		yNext += mVY * SPEED_MULTIPLIER * dt;

		boolean reachedTarget = false;

		// These indexes are taken before the move and offset by game.halfCell. pX and pY below
		// are taken after it.
		int intY = (int) (mY + game.halfCell);
		int intX = (int) (mX + game.halfCell);

		// Leaving the playfield ends the game at once and returns before any board cell is read.
		// Example: a downward step that makes yNext 8.2 triggers this.
		if (mY >= 8 || mX >= 10 || xNext > 6
				|| yNext > 8) {
			System.out.println("gameover 1");
			game.GameOver_FLAG = true;
			game.GAME_STATE = Constants.STATE_GAME_OVER;
			game.startTimer = false;

			return;

		}

		// On a cell with value 10 in either layer, the piece first takes an axis from its roll
		// direction if it has none. It then compares that axis with the Pdir of the piece stored
		// at that cell.
		if (game.Locul_gamebord[intY][intX].curValue == 10
				|| game.Locul_gamebord[intY][intX].preValue == 10) {
			if (mRollDirection == Constants.D_UP) {
				if (Pdir == 0)
					Pdir = Constants.D_VERTICLE;

			} else if (mRollDirection == Constants.D_DOWN) {
				if (Pdir == 0)
					Pdir = Constants.D_VERTICLE;

			}

			else if (mRollDirection == Constants.D_LEFT) {
				if (Pdir == 0)
					Pdir = Constants.D_HORIZONTAL;
			} else if (mRollDirection == Constants.D_RIGHT) {
				if (Pdir == 0)
					Pdir = Constants.D_HORIZONTAL;

			}

			// On a mismatch, a piece whose own Pdir is a curve code adopts the stored code and
			// keeps rolling. Any other code stops the roll in this cell and clears one_time_Potti.
			if (Pdir != game.Locul_jointJellie[intY][intX].Pdir) {
				game.one_time_Potti = false;
				switch (Pdir) {

				case Constants.CURVE_UP_LEFT:
				case Constants.CURVE_DOWN_LEFT:
				case Constants.CURVE_UP_RIGHT:
				case Constants.CURVE_DOWN_RIGHT:
				case Constants.CURVE_RIGHT_UP:
				case Constants.CURVE_RIGHT_DOWN:
				case Constants.CURVE_LEFT_UP:
				case Constants.CURVE_LEFT_DOWN:
					Pdir = game.Locul_jointJellie[intY][intX].Pdir;

					break;
				default:
					reachedTarget = true;
					if (onboundry)
						onboundry = false;
					mYTarget = intY;
					mXTarget = intX;

				}

			} else if (intY == 7
					&& value == Constants.TYPE_JELLY && !game.one_time_Potti) {
				// When the axes match, a plain TYPE_JELLY on row 7 stops here, but only once. A
				// later mismatch clears one_time_Potti and allows another stop.
				game.one_time_Potti = true;
				reachedTarget = true;
				if (onboundry)
					onboundry = false;
				mYTarget = intY;
				mXTarget = intX;

			}

		}

		// A naked jelly reaching a jelly base becomes a TYPE_JELLY. Both the base cell and the
		// piece's start cell are cleared on the board.
		if (game.Locul_gamebord[intY][intX].curValue == Constants.TYPE_JELLY_BASE
				&& value == Constants.TYPE_NAKED_JELLY) {
			value = Constants.TYPE_JELLY;
			game.Locul_gamebord[crIndexY][crIndexX].curValue = 0;
			game.Locul_gamebord[intY][intX].curValue = 0;
			game.Locul_gamebord[intY][intX].preValue = 0;

		}

		// Standing on a cell whose preValue is a button raises every barrigate; useBerrigate 1
		// makes isFound and the barrigate check treat it as blocking. It also restores the button
		// on any button cell left empty, calling game.updateHome with the selected node first.
		if (game.Locul_gamebord[intY][intX].preValue == Constants.TYPE_BUTTON) {

			for (i = 0; i < 10; i++) {
				for (j = 0; j < 8; j++) {
					if (game.Locul_gamebord[i][j].curValue == Constants.TYPE_BARRIGATE) {
						game.Locul_gamebord[i][j].useBerrigate = 1;

					}

					if (game.Locul_gamebord[i][j].preValue == Constants.TYPE_BUTTON) {
						if (game.Locul_gamebord[i][j].curValue == 0) {
							game.updateHome(game.selectNodeX, game.selectNodeY);
							game.Locul_gamebord[i][j].curValue = Constants.TYPE_BUTTON;

						}
					}

				}
			}

		}

		// isTurn is rebuilt on every step. Only the magnet branch sets it, and the arrival code
		// reads it to start the pull toward the magnet.
		game.isTurn = false;

		// A magnetic cell whose pull direction is set and differs from the roll stops the piece
		// here, once per magnetic_FLAG cycle. A magnet-type piece only stops once it has left its
		// start cell, so it does not stop on the cell it set out from.
		if ((game.Locul_gamebord[intY][intX].isMagneTic)
				&& (game.Locul_gamebord[intY][intX].MegneticDirection != mRollDirection)
				&& game.Locul_gamebord[intY][intX].MegneticDirection != 0
				&& (!game.magnetic_FLAG))

		{

			if (value == Constants.TYPE_MAGNET_HT
					|| value == Constants.TYPE_MAGNET_VT) {
				game.magnetic_FLAG = true;
				game.megnetonmegnet = true;
				if (crIndexX != intX || crIndexY != intY) {

					game.isTurn = true;

					reachedTarget = true;
					if (onboundry)
						onboundry = false;
					mYTarget = intY;
					mXTarget = intX;

				}
			} else {
				game.isTurn = true;
				reachedTarget = true;
				if (onboundry)
					onboundry = false;
				mYTarget = intY;
				mXTarget = intX;
				game.magnetic_FLAG = true;

			}

		}

		// A combined jelly reaching a sculptor it did not just use is redirected at once. Its roll
		// is cancelled, and roll is called in the sculptor's direction, planning from the position
		// held before this step. isOnScltr stays true until the piece leaves sculptor cells, so
		// the redirect happens once.
		if (value == Constants.TYPE_COMBINE_JELLY) {
			if ((isUseScltr(intX, intY)) && (!isOnScltr)) {
				onboundry = false;

				collideType = game.Locul_gamebord[intY][intX].curValue;
				game.prevMX = intX;
				game.prevMY = intY;

				mIsRolling = false;

				game.isRolling_FLAG = false;
				switch (collideType) {
				case Constants.TYPE_SCLTR_UP:

					if (roll(Constants.D_UP))
						isOnScltr = true;
					break;
				case Constants.TYPE_SCLTR_DOWN:

					if (roll(Constants.D_DOWN))
						isOnScltr = true;
					break;
				case Constants.TYPE_SCLTR_LEFT:

					if (roll(Constants.D_LEFT))
						isOnScltr = true;
					break;
				case Constants.TYPE_SCLTR_RIGHT:

					if (roll(Constants.D_RIGHT))
						isOnScltr = true;
					break;
				}

			}

			else if ((!isUseScltr(intX, intY)) && (isOnScltr)) {
				isOnScltr = false;
			}
		}

		// Naked jellies get the same redirect. xNext/yNext are first snapped to the sculptor cell,
		// so the position committed below lands exactly on it.
		if (value == Constants.TYPE_NAKED_JELLY) {
			if ((isUseScltr(intX, intY)) && (!isOnScltr)) {
				onboundry = false;

				collideType = game.Locul_gamebord[intY][intX].curValue;
				game.prevMX = intX;
				game.prevMY = intY;
				xNext = intX;
				yNext = intY;

				mIsRolling = false;

				game.isRolling_FLAG = false;
				switch (collideType) {
				case Constants.TYPE_SCLTR_UP:

					if (roll(Constants.D_UP))
						isOnScltr = true;
					break;
				case Constants.TYPE_SCLTR_DOWN:

					if (roll(Constants.D_DOWN))
						isOnScltr = true;
					break;
				case Constants.TYPE_SCLTR_LEFT:

					if (roll(Constants.D_LEFT))
						isOnScltr = true;
					break;
				case Constants.TYPE_SCLTR_RIGHT:

					if (roll(Constants.D_RIGHT))
						isOnScltr = true;
					break;
				}

			}

			else if ((!isUseScltr(intX, intY)) && (isOnScltr)) {

				isOnScltr = false;
			}
		}

		// Sculptor hit for any piece type, guarded by the shared game.isOnScltr and by
		// prevMX/prevMY so it fires once per cell. The target is pinned to this cell and the piece
		// is re-rolled in the sculptor's direction. On arrival, scltr rolls every piece that way.
		if ((isUseScltr(intX, intY)) && (!game.isOnScltr)) {

			collideType = game.Locul_gamebord[intY][intX].curValue;
			game.prevMX = intX;
			game.prevMY = intY;
			game.isOnScltr = true;
			reachedTarget = true;
			if (onboundry)
				onboundry = false;
			mYTarget = intY;
			mXTarget = intX;

			mIsRolling = false;

			game.isRolling_FLAG = false;
			switch (collideType) {
			case Constants.TYPE_SCLTR_UP:
				if (roll(Constants.D_UP))
					isOnScltr = true;
				break;
			case Constants.TYPE_SCLTR_DOWN:

				if (roll(Constants.D_DOWN))
					isOnScltr = true;
				break;
			case Constants.TYPE_SCLTR_LEFT:

				if (roll(Constants.D_LEFT))
					isOnScltr = true;
				break;
			case Constants.TYPE_SCLTR_RIGHT:

				if (roll(Constants.D_RIGHT))
					isOnScltr = true;
				break;
			}

		}
		// Clamps the move so it never passes the target. Example, rolling left with mX = 2.2 and
		// target 2: xNext = 2.2 - 0.46 = 1.74, which is at most 2, so xNext becomes 2 and the roll
		// has arrived.
		switch (mRollDirection) {

		default:
			break;
		case Constants.D_LEFT:
			if (xNext <= 1 * mXTarget) {
				xNext = mXTarget;
				reachedTarget = true;

			}
			break;
		case Constants.D_RIGHT:
			if (xNext >= 1 * mXTarget) {
				xNext = mXTarget;
				reachedTarget = true;

			}
			break;
		case Constants.D_UP:
			if (yNext <= 1 * mYTarget) {
				yNext = mYTarget;
				reachedTarget = true;

			}
			break;
		case Constants.D_DOWN:
			if (yNext >= 1 * mYTarget) {
				yNext = mYTarget;
				reachedTarget = true;

			}
			break;
		}

		// The move is committed before the checks below, which take pX/pY from the new position.
		mX = xNext;
		mY = yNext;

		int pY = (int) (mY + game.halfCell);
		int pX = (int) (mX + game.halfCell);

		// power full

		if ((value == Constants.TYPE_POWERFULL) && reachedTarget) {

			// A powerful piece that has arrived pushes a book lying just beyond its target one
			// cell further.
			powerOfpowerFull(mXTarget, mYTarget);

		}
		// A generator under the new position may end the roll early. pre_generator_hndl returns
		// the updated arrival flag.
		if (game.Locul_gamebord[pY][pX].curValue == Constants.TYPE_JELLY_GENERATOR)

			reachedTarget = pre_generator_hndl(pX, pY, dt, reachedTarget);

		// A generator under the old cell spawns pieces. When it runs, this step returns without
		// any of the arrival handling below.
		if ((game.Locul_gamebord[intY][intX].curValue == Constants.TYPE_JELLY_GENERATOR)) {
			if (generator_use(intX, intY, dt))
				return;

		}

		// isSpring returns false when the next cell is a spring, and spring_logic then pushes the
		// pieces back from it. spring_logic takes the row index first.
		if (!isSpring(intX, intY, mRollDirection)) {
			spring_logic(intY, intX, dt);

		}

		// Recomputed rather than reusing pX/pY, because spring_logic and the generator helpers
		// move every piece, this one included.
		int curY = (int) (mY + game.halfCell);
		int curX = (int) (mX + game.halfCell);

		// A combined jelly whose next cell blocks stops in its current cell. When the cell ahead
		// holds value 10, it stops one row lower, whatever the direction.
		if (value == Constants.TYPE_COMBINE_JELLY
				&& !isValidSTEP(curX, curY, mRollDirection)) {

			reachedTarget = true;
			if (onboundry)
				onboundry = false;
			if (game.Locul_gamebord[pY + mVY][pX + mVX].curValue == 10) {

				mXTarget = curX;
				mYTarget = curY + 1;
			}

			else {
				mXTarget = curX;
				mYTarget = curY;

			}
			startTimer = false;

		}

		// The cell ahead is read only when neither index is -1 and they do not exceed column 6 or
		// row 8. Otherwise nothing is blasted.
		if (pX + mVX != -1 && pY + mVY != -1 && pX + mVX <= 6
				&& pY + mVY <= 8) {
			System.out.println("px" + (pX + mVX));
			checkicestone = game.Locul_gamebord[pY + mVY][pX + mVX].curValue;
		} else
			checkicestone = 0;
		// A cell ahead holding value 6 is blasted as in generate_jelly: a Blast at its pixel
		// centre, then the cell is cleared. The roll itself is not stopped here.
		if (checkicestone == 6) {
			if (game.m_pBlast[game.blastCounter] != null)

				game.m_pBlast[game.blastCounter] = null;
			if (game.m_pBlast[game.blastCounter] == null) {

				game.Icestone_Y = (pY + mVY) * game.mUnit + game.mUnit / 2;
				game.Icestone_X = (pX + mVX) * game.mUnit + game.mUnit / 2;
				game.m_pBlast[game.blastCounter] = new Blast(m_pBase,
						game.icestone, game.Icestone_X, game.Icestone_Y,
						game.icestone.getWidth(), game.icestone.getHeight());
				game.blastCounter++;
			}
			game.Icestone_FLAG = true;

			game.Locul_gamebord[pY + mVY][pX + mVX].curValue = 0;

		}

		// barrigate check
		switch (mRollDirection) {
		default:
			break;
		// A raised barrigate (useBerrigate 1) next to the old cell stops the piece in its current
		// cell, unless that cell holds a button (chk_barrigate). Off-grid neighbours read 0, so
		// the grid edge never triggers this.
		case Constants.D_LEFT:
			if (intX > 0)
				checkBerigates = game.Locul_gamebord[intY][intX - 1].useBerrigate;
			else
				checkBerigates = 0;
			if (checkBerigates == 1
					&& !chk_barrigate(intX - 1, intY)

			) {
				reachedTarget = true;
				if (onboundry)
					onboundry = false;

				mXTarget = curX;
				mYTarget = curY;

				startTimer = false;

			}

			break;
		case Constants.D_RIGHT:
			if (intX < 6)
				checkBerigates = game.Locul_gamebord[intY][intX + 1].useBerrigate;
			else
				checkBerigates = 0;
			if (checkBerigates == 1
					&& !chk_barrigate(intX + 1, intY)

			) {
				reachedTarget = true;
				if (onboundry)
					onboundry = false;

				mXTarget = curX;
				mYTarget = curY;

				startTimer = false;

			}

			break;
		case Constants.D_UP:
			if (intY > 0)
				checkBerigates = game.Locul_gamebord[intY - 1][intX].useBerrigate;
			else
				checkBerigates = 0;
			if (checkBerigates == 1
					&& !chk_barrigate(intX, intY - 1)

			) {
				reachedTarget = true;
				if (onboundry)
					onboundry = false;

				mXTarget = curX;
				mYTarget = curY;

				startTimer = false;

			}

			break;
		case Constants.D_DOWN:
			if (intY < 8)
				checkBerigates = game.Locul_gamebord[intY + 1][intX].useBerrigate;
			else
				checkBerigates = 0;
			if (checkBerigates == 1
					&& !chk_barrigate(intX, intY + 1)

			) {
				reachedTarget = true;
				if (onboundry)
					onboundry = false;

				mXTarget = curX;
				mYTarget = curY;

				startTimer = false;

			}

			break;
		}

		// On an occupied cell (any positive value except 10) where a bridge rule forbids the
		// crossing, the step is undone. Every piece slot moves back by one step, 0.46 of a cell
		// against the travel direction, and the game timer stops.
		if (!isValidSTEP_4_bridge(curX, curY, mRollDirection)) {
			if (!isBridge(curX, curY, mRollDirection)) {
				reachedTarget = true;
				if (onboundry)
					onboundry = false;

				for (i = 0; i < 10; i++) {
					for (j = 0; j < 8; j++) {

						game.Locul_jointJellie[i][j]
								.setX(game.Locul_jointJellie[i][j].getX()
										- (mVX * SPEED_MULTIPLIER * dt));
						game.Locul_jointJellie[i][j]
								.setY(game.Locul_jointJellie[i][j].getY()
										- (mVY * SPEED_MULTIPLIER * dt));

					}
				}

				game.startTimer = false;

			}

		}

		// Arrival handling runs in this order: game-over checks, settling a generated or combined
		// piece, or re-indexing the grid, then turn bookkeeping.
		if (reachedTarget) {

			// count is the number of jelly-type pieces. count1 counts the same pieces only when
			// this piece is on the edge, so the two are equal when this piece ended on the edge or
			// when no jelly piece remains. Example: three jellies and no edge gives 3 and 0, and
			// play continues.
			int count = 0;
			int count1 = 0;

			for (i = 0; i < 10; i++) {
				for (j = 0; j < 8; j++) {
					if (game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY
							|| game.Locul_jointJellie[i][j].value == Constants.TYPE_POWERFULL
							|| game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY_POTTI
							|| game.Locul_jointJellie[i][j].value == Constants.TYPE_NAKED_JELLY
							|| game.Locul_jointJellie[i][j].value == Constants.TYPE_COMBINE_JELLY
							|| game.Locul_jointJellie[i][j].value == Constants.TYPE_MAGNET_HT
							|| game.Locul_jointJellie[i][j].value == Constants.TYPE_MAGNET_VT)
						count++;

					if (game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY
							|| game.Locul_jointJellie[i][j].value == Constants.TYPE_POWERFULL
							|| game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY_POTTI
							|| game.Locul_jointJellie[i][j].value == Constants.TYPE_COMBINE_JELLY
							|| game.Locul_jointJellie[i][j].value == Constants.TYPE_NAKED_JELLY
							|| game.Locul_jointJellie[i][j].value == Constants.TYPE_MAGNET_HT
							|| game.Locul_jointJellie[i][j].value == Constants.TYPE_MAGNET_VT)
						if (onboundry)
							count1++;

				}

			}
			if (count == count1) {

				mRollDirection = 0;
				mVX = 0;
				mVY = 0;
				mIsRolling = false;

				game.isRolling_FLAG = false;
				System.out.println("gameover 3");
				game.GameOver_FLAG = true;
				game.startTimer = false;
				return;

			}

			// A generated piece that arrives at the edge ends the game. Otherwise it becomes a
			// board value at its target, and its start cell on the board is cleared.
			if (isGenerated) {

				if (onboundry) {

					mRollDirection = 0;
					mVX = 0;
					mVY = 0;

					game.set_index(mXTarget, mYTarget);

					mIsRolling = false;

					game.isRolling_FLAG = false;

					game.GameOver_FLAG = true;
					System.out.println("gameover 2");

					game.startTimer = false;
					return;

				}

				isGenerated = false;
				game.Locul_gamebord[crIndexY][crIndexX].curValue = 0;
				game.Locul_gamebord[mYTarget][mXTarget].curValue = value;
				value = 0;

				mRollDirection = 0;
				mVX = 0;
				mVY = 0;

				mIsRolling = false;

				game.isRolling_FLAG = false;

				startTimer = false;

				int isGenerated_count = 0;
				// 80 is every slot of the 10 by 8 grid. The generator phase ends, and isgenerated
				// is cleared, only when no piece is still marked as generated.
				for (i = 0; i < 10; i++) {
					for (j = 0; j < 8; j++) {
						if (!game.Locul_jointJellie[i][j].isGenerated) {
							isGenerated_count++;

						}

					}
				}
				if (isGenerated_count < 80) {
					return;
				}

				game.isgenerated = false;

			}

			// A combined jelly is written to the board at its target, and its slot keeps a
			// TYPE_JELLY when that cell's preValue is 10. free_jelly and joint_jelly_afterCollide
			// then update the group. Once no combined jelly is still rolling, the turn ends with
			// the cursor state restored and a level check.
			if (value == Constants.TYPE_COMBINE_JELLY) {

				value = 0;
				game.Locul_gamebord[crIndexY][crIndexX].curValue = 0;

				game.Locul_gamebord[mYTarget][mXTarget].curValue = Constants.TYPE_COMBINE_JELLY;
				if (game.Locul_gamebord[mYTarget][mXTarget].preValue == 10)
					game.Locul_jointJellie[Math.abs(mYTarget)][mXTarget].value = Constants.TYPE_JELLY;
				else
					game.Locul_jointJellie[Math.abs(mYTarget)][mXTarget].value = 0;

				mRollDirection = 0;
				mVX = 0;
				mVY = 0;

				mIsRolling = false;

				game.isRolling_FLAG = false;
				startTimer = false;
				game.free_jelly(1);
				game.joint_jelly_afterCollide(mXTarget, mYTarget);
				if (all_Combined_jelly()) {
					if (!isGenerated) {
						game.startTimer = false;
					}
					game.monster_state = Constants.STATE_CURSER;

					mRollDirection = 0;
					mVX = 0;
					mVY = 0;

					game.set_index(mXTarget, mYTarget);

					mIsRolling = false;

					game.isRolling_FLAG = false;

					game.updateHome(0, 0);
					levecompleteChk();

					game.keyPressed_curser(Constants.KEY_UP);

				}

				return;

			} else if (value != Constants.TYPE_COMBINE_JELLY) {

				// For other pieces, each slot's value moves to the slot matching that piece's
				// current position, so grid indices follow the float positions after the move.
				switch (mRollDirection) {

				case Constants.D_LEFT: {
					if (!onboundry) {
						// The leftward pass scans in ascending order, so each destination slot is
						// visited before its source and a moved value is not met again. The plain
						// and potti jelly cases here do not check updateInarray.
						for (i = 0; i < 10; i++) {
							for (j = 0; j < 8; j++) {

								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY) {
									game.Locul_jointJellie[i][j].value = 0;

									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = Constants.TYPE_JELLY;

								}

								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY_POTTI) {
									game.Locul_jointJellie[i][j].value = 0;

									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = Constants.TYPE_JELLY_POTTI;

								}
								if ((game.Locul_jointJellie[i][j].value == Constants.TYPE_MAGNET_HT || game.Locul_jointJellie[i][j].value == Constants.TYPE_MAGNET_VT)
										&& game.Locul_jointJellie[i][j].updateInarray == 0) {
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = game.Locul_jointJellie[i][j].value;
									game.Locul_jointJellie[i][j].value = 0;

								}
								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_NAKED_JELLY
										&& game.Locul_jointJellie[i][j].updateInarray == 0) {
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = game.Locul_jointJellie[i][j].value;
									game.Locul_jointJellie[i][j].value = 0;

								}

								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_POWERFULL
										&& game.Locul_jointJellie[i][j].updateInarray == 0) {
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = game.Locul_jointJellie[i][j].value;
									game.Locul_jointJellie[i][j].value = 0;

								}
							}

						}
					}

					// On the edge only this piece is re-indexed: its start slot is cleared, and
					// the slot at its position becomes a TYPE_JELLY, guarded by updateInarray.
					if (onboundry)

					{

						if (game.Locul_jointJellie[(int) (getY() + game.halfCell)][(int) (getX() + game.halfCell)].updateInarray == 0) {

							game.Locul_jointJellie[crIndexY][crIndexX].value = 0;

							game.Locul_jointJellie[(int) (getY() + game.halfCell)][(int) (getX() + game.halfCell)].value = Constants.TYPE_JELLY;
							game.Locul_jointJellie[(int) (getY() + game.halfCell)][(int) (getX() + game.halfCell)].updateInarray = 1;

						}
					}

				}

					break;
				case Constants.D_RIGHT: {
					// The rightward pass scans columns from 7 down, so a value already moved right
					// is not met again. Each moved value marks its new slot with updateInarray.
					// The row index here is the truncated y, without halfCell.
					if (!onboundry) {
						for (i = 0; i < 10; i++) {
							for (j = 7; j >= 0; j--) {

								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY

								&& game.Locul_jointJellie[i][j].updateInarray == 0) {

									game.Locul_jointJellie[i][j].value = 0;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY())][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = Constants.TYPE_JELLY;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY())][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].updateInarray = 1;

								}

								else if (game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY_POTTI

								&& game.Locul_jointJellie[i][j].updateInarray == 0) {

									game.Locul_jointJellie[i][j].value = 0;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY())][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = Constants.TYPE_JELLY_POTTI;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY())][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].updateInarray = 1;

								}

								else if ((game.Locul_jointJellie[i][j].value == Constants.TYPE_MAGNET_HT || game.Locul_jointJellie[i][j].value == Constants.TYPE_MAGNET_VT)

								&& game.Locul_jointJellie[i][j].updateInarray == 0) {
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY())][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = game.Locul_jointJellie[i][j].value;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY())][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].updateInarray = 1;
									game.Locul_jointJellie[i][j].value = 0;

								}

								else if (game.Locul_jointJellie[i][j].value == Constants.TYPE_NAKED_JELLY
										&& game.Locul_jointJellie[i][j].updateInarray == 0)
								{

									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY())][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = game.Locul_jointJellie[i][j].value;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY())][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].updateInarray = 1;
									game.Locul_jointJellie[i][j].value = 0;

								}

								else if (game.Locul_jointJellie[i][j].value == Constants.TYPE_POWERFULL
										&& game.Locul_jointJellie[i][j].updateInarray == 0) {
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY())][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = game.Locul_jointJellie[i][j].value;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY())][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].updateInarray = 1;
									game.Locul_jointJellie[i][j].value = 0;

								}

							}

						}

					}
					if (onboundry)

					{

						if (game.Locul_jointJellie[(int) getY()][(int) (getX() + game.halfCell)].updateInarray == 0) {
							game.Locul_jointJellie[crIndexY][crIndexX].value = 0;

							game.Locul_jointJellie[(int) getY()][(int) (getX() + game.halfCell)].value = Constants.TYPE_JELLY;
							game.Locul_jointJellie[(int) getY()][(int) (getX() + game.halfCell)].updateInarray = 1;

						}
					}
				}

					break;
				case Constants.D_UP:

				{
					// The upward pass scans rows from 0 upward in index, so destinations come
					// before sources, as in the leftward pass.
					if (!onboundry) {
						for (i = 0; i < 10; i++) {
							for (j = 0; j < 8; j++) {

								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY) {
									game.Locul_jointJellie[i][j].value = 0;

									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = Constants.TYPE_JELLY;

								}

								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY_POTTI) {
									game.Locul_jointJellie[i][j].value = 0;

									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = Constants.TYPE_JELLY_POTTI;

								}
								if ((game.Locul_jointJellie[i][j].value == Constants.TYPE_MAGNET_HT || game.Locul_jointJellie[i][j].value == Constants.TYPE_MAGNET_VT)
										&& game.Locul_jointJellie[i][j].updateInarray == 0) {
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = game.Locul_jointJellie[i][j].value;
									game.Locul_jointJellie[i][j].value = 0;

								}

								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_NAKED_JELLY
										&& game.Locul_jointJellie[i][j].updateInarray == 0) {
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = game.Locul_jointJellie[i][j].value;
									game.Locul_jointJellie[i][j].value = 0;

								}

								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_POWERFULL
										&& game.Locul_jointJellie[i][j].updateInarray == 0) {
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX() + game.halfCell)].value = game.Locul_jointJellie[i][j].value;
									game.Locul_jointJellie[i][j].value = 0;

								}

							}

						}
					}
					if (onboundry)

					{

						if (game.Locul_jointJellie[(int) (getY() + game.halfCell)][(int) (getX() + game.halfCell)].updateInarray == 0) {

							game.Locul_jointJellie[crIndexY][crIndexX].value = 0;

							game.Locul_jointJellie[(int) (getY() + game.halfCell)][(int) (getX() + game.halfCell)].value = Constants.TYPE_JELLY;
							game.Locul_jointJellie[(int) (getY() + game.halfCell)][(int) (getX() + game.halfCell)].updateInarray = 1;

						}
					}

				}

					break;
				case Constants.D_DOWN:

				{
					if (!onboundry) {
						// The downward pass scans rows from 9 down for the same reason as the
						// rightward pass. The column index here is the truncated x.
						for (i = 9; i >= 0; i--) {
							for (j = 0; j < 8; j++) {

								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY

								&& game.Locul_jointJellie[i][j].updateInarray == 0) {
									game.Locul_jointJellie[i][j].value = 0;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX())].value = Constants.TYPE_JELLY;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX())].updateInarray = 1;

								}

								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY_POTTI

								&& game.Locul_jointJellie[i][j].updateInarray == 0) {
									game.Locul_jointJellie[i][j].value = 0;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX())].value = Constants.TYPE_JELLY_POTTI;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX())].updateInarray = 1;

								}

								if ((game.Locul_jointJellie[i][j].value == Constants.TYPE_MAGNET_HT || game.Locul_jointJellie[i][j].value == Constants.TYPE_MAGNET_VT)

								&& game.Locul_jointJellie[i][j].updateInarray == 0) {
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX())].value = game.Locul_jointJellie[i][j].value;
									game.Locul_jointJellie[i][j].value = 0;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX())].updateInarray = 1;

								}

								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_NAKED_JELLY
										&& game.Locul_jointJellie[i][j].updateInarray == 0)
								{
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX())].value = game.Locul_jointJellie[i][j].value;
									game.Locul_jointJellie[i][j].value = 0;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX())].updateInarray = 1;

								}

								if (game.Locul_jointJellie[i][j].value == Constants.TYPE_POWERFULL
										&& game.Locul_jointJellie[i][j].updateInarray == 0) {
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX())].value = game.Locul_jointJellie[i][j].value;
									game.Locul_jointJellie[i][j].value = 0;
									game.Locul_jointJellie[(int) (game.Locul_jointJellie[i][j]
											.getY() + game.halfCell)][(int) (game.Locul_jointJellie[i][j]
											.getX())].updateInarray = 1;

								}

							}

						}

					}
					if (onboundry)

					{

						if (game.Locul_jointJellie[(int) (getY() + game.halfCell)][(int) getX()].updateInarray == 0) {
							game.Locul_jointJellie[crIndexY][crIndexX].value = 0;

							game.Locul_jointJellie[(int) (getY() + game.halfCell)][(int) getX()].value = Constants.TYPE_JELLY;
							game.Locul_jointJellie[(int) (getY() + game.halfCell)][(int) getX()].updateInarray = 1;

						}

					}

				}
					break;

				}

			}

			// Turn bookkeeping for every arrival that did not return: velocity cleared, final
			// index recorded with set_index, home view refreshed and level completion checked.
			if (!isGenerated)
				game.startTimer = false;
			game.monster_state = Constants.STATE_CURSER;

			mVX = 0;
			mVY = 0;

			game.set_index(mXTarget, mYTarget);

			mIsRolling = false;

			game.isRolling_FLAG = false;

			game.updateHome(0, 0);

			levecompleteChk();

			// A sculptor was hit during this roll. scltr re-rolls every piece in collideType's
			// direction and the game timer restarts. Each sculptor cell is restored from its
			// preValue, and each potti jelly's axis is reset from the last roll direction.
			if (game.isOnScltr) {
				game.monster_state = Constants.STATE_MOVE;

				mIsRolling = false;

				game.isRolling_FLAG = false;

				game.isOnScltr = false;

				if (scltr()) {
					game.startTimer = true;

					for (i = 0; i < 10; i++) {
						for (j = 0; j < 8; j++) {

							if (game.Locul_gamebord[i][j].preValue == Constants.TYPE_SCLTR_DOWN
									|| game.Locul_gamebord[i][j].preValue == Constants.TYPE_SCLTR_UP
									|| game.Locul_gamebord[i][j].preValue == Constants.TYPE_SCLTR_LEFT
									|| game.Locul_gamebord[i][j].preValue == Constants.TYPE_SCLTR_RIGHT) {
								game.Locul_gamebord[i][j].curValue = game.Locul_gamebord[i][j].preValue;
								game.Scale_X = j;
								game.Scale_Y = i;

							}

							if (game.Locul_jointJellie[i][j].value == Constants.TYPE_JELLY_POTTI) {

								if ((mRollDirection != Constants.D_LEFT)
										&& (mRollDirection != Constants.D_RIGHT)) {
									game.Locul_jointJellie[i][j].Pdir = Constants.D_VERTICLE;

								} else
									game.Locul_jointJellie[i][j].Pdir = Constants.D_HORIZONTAL;

							}

						}
					}

				}

			}

			// After a magnet stop, the magnetic cell is used up (isMagneTic cleared) and every
			// piece is rolled in the magnet's direction.
			if (game.Locul_gamebord[intY][intX].MegneticDirection != mRollDirection
					&& (game.isTurn)) {
				game.Locul_gamebord[intY][intX].isMagneTic = false;
				game.monster_state = Constants.STATE_MOVE;

				if (moveTowardsMagnet(game.Locul_gamebord[intY][intX].MegneticDirection))
					game.startTimer = true;

			}

		}

		// Cleared at the end of every step that reaches this point.
		game.UP_DOWN_LFT_RIGHT = false;

	}

	public int getRollDirection() {
		return mRollDirection;
	}

	public float getX() {

		return mX;
	}

	public float getY() {

		return mY;
	}

	public void setX(float x) {
		mX = x;
	}

	public void setY(float y) {
		mY = y;
	}

	public void setXTarget(int x) {
		mXTarget = x;
	}

	public void setYTarget(int y) {
		mYTarget = y;
	}

	float getXTarget() {
		return mXTarget;
	}

	float getYTarget() {
		return mYTarget;
	}

	/**
	 * Per-tick entry point. It runs one doStep only while startTimer is set, and does nothing for
	 * a piece at rest.
	 */
	public void Timer() throws IOException {

		if (startTimer) {
			doStep();

		}

	}

	/**
	 * Pushes every piece with a value back from the spring, by multiples of the 0.46-cell step.
	 * Left roll: targets move 1.38 cells right and positions 0.92. Right roll: both move 0.92
	 * back. Up and down rolls: positions move 1.38 back and targets 0.46. Only the horizontal
	 * cases clear the pieces' edge flags.
	 */
	public void spring_logic(int intY, int intX, float dt) {

		game.Spring_FLAG = true;
		int i = 0, j = 0;
		switch (mRollDirection) {
		default:
			break;
		case Constants.D_LEFT:
			for (j = 0; j < 8; j++) {
				for (i = 9; i >= 0; i--) {

					if (game.Locul_jointJellie[i][j].value > 0) {
						game.Locul_jointJellie[i][j].mXTarget = (int) (game.Locul_jointJellie[i][j]
								.getX() - (mVX * SPEED_MULTIPLIER * (3 * dt)));
						game.Locul_jointJellie[i][j].mYTarget = (int) (game.Locul_jointJellie[i][j]
								.getY() - (mVY * SPEED_MULTIPLIER * (2 * dt)));
						game.Locul_jointJellie[i][j]
								.setX(game.Locul_jointJellie[i][j].getX()
										- (mVX * SPEED_MULTIPLIER * (2 * dt)));
						game.Locul_jointJellie[i][j]
								.setY(game.Locul_jointJellie[i][j].getY()
										- (mVY * SPEED_MULTIPLIER * (3 * dt)));

						game.Locul_jointJellie[i][j].onboundry = false;
					}
				}
			}

			break;
		case Constants.D_RIGHT:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 8; j++) {

					if (game.Locul_jointJellie[i][j].value > 0) {
						game.Locul_jointJellie[i][j].mXTarget = (int) (game.Locul_jointJellie[i][j]
								.getX() - (mVX * SPEED_MULTIPLIER * (2 * dt)));

						game.Locul_jointJellie[i][j]
								.setX(game.Locul_jointJellie[i][j].getX()
										- (mVX * SPEED_MULTIPLIER * (2 * dt)));

						game.Locul_jointJellie[i][j].onboundry = false;
					}
				}
			}

			break;
		case Constants.D_UP:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 8; j++) {

					if (game.Locul_jointJellie[i][j].value > 0) {
						game.Locul_jointJellie[i][j].mXTarget = (int) (game.Locul_jointJellie[i][j]
								.getX() - (mVX * SPEED_MULTIPLIER * (2 * dt)));
						game.Locul_jointJellie[i][j].mYTarget = (int) (game.Locul_jointJellie[i][j]
								.getY() - (mVY * SPEED_MULTIPLIER * (1 * dt)));
						game.Locul_jointJellie[i][j]
								.setX(game.Locul_jointJellie[i][j].getX()
										- (mVX * SPEED_MULTIPLIER * (2 * dt)));
						game.Locul_jointJellie[i][j]
								.setY(game.Locul_jointJellie[i][j].getY()
										- (mVY * SPEED_MULTIPLIER * (3 * dt)));
					}
				}
			}

			// This piece's own target moves four steps back, 0.002 * 920 = 1.84 cells. Example:
			// row 3 gives (int)(3 + 1.84) = 4.
			mYTarget = (int) (intY - (mVY * SPEED_MULTIPLIER * (4 * dt)));

			break;
		case Constants.D_DOWN:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 8; j++) {

					if (game.Locul_jointJellie[i][j].value > 0) {
						game.Locul_jointJellie[i][j].mXTarget = (int) (game.Locul_jointJellie[i][j]
								.getX() - (mVX * SPEED_MULTIPLIER * (2 * dt)));
						game.Locul_jointJellie[i][j].mYTarget = (int) (game.Locul_jointJellie[i][j]
								.getY() - (mVY * SPEED_MULTIPLIER * (1 * dt)));
						game.Locul_jointJellie[i][j]
								.setX(game.Locul_jointJellie[i][j].getX()
										- (mVX * SPEED_MULTIPLIER * (2 * dt)));
						game.Locul_jointJellie[i][j]
								.setY(game.Locul_jointJellie[i][j].getY()
										- (mVY * SPEED_MULTIPLIER * (3 * dt)));
					}
				}
			}

			break;
		}

	}

	// generator
	public boolean generator_use(int intX, int intY, float dt) {
		int i = 0, j = 0;
		if (!game.isgenerated) {
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 8; j++) {
					switch (mRollDirection) {
					default:
						break;

					case Constants.D_LEFT:

						if (game.Locul_jointJellie[i][j].value > 0) {
							game.Locul_jointJellie[i][j]
									.setX(game.Locul_jointJellie[i][j].getX()

									- (mVX * SPEED_MULTIPLIER * dt));
							game.Locul_jointJellie[i][j]
									.setY(game.Locul_jointJellie[i][j].getY()

									- (mVY * SPEED_MULTIPLIER * dt));

							game.Locul_jointJellie[i][j].startTimer = false;
						}
						break;
					case Constants.D_RIGHT:
						if (game.Locul_jointJellie[i][j].value > 0) {
							game.Locul_jointJellie[i][j]
									.setX(game.Locul_jointJellie[i][j].getX());

							game.Locul_jointJellie[i][j]
									.setY(game.Locul_jointJellie[i][j].getY());

							game.Locul_jointJellie[i][j].startTimer = false;
						}
						break;
					case Constants.D_UP:

						if (game.Locul_jointJellie[i][j].value > 0) {
							game.Locul_jointJellie[i][j]
									.setX(game.Locul_jointJellie[i][j].getX()
											- (mVX * SPEED_MULTIPLIER * dt));
							game.Locul_jointJellie[i][j]
									.setY(game.Locul_jointJellie[i][j].getY()
											- (mVY * SPEED_MULTIPLIER * dt));

							game.Locul_jointJellie[i][j].startTimer = false;
						}

						break;
					case Constants.D_DOWN:

						if (game.Locul_jointJellie[i][j].value > 0) {
							game.Locul_jointJellie[i][j]
									.setX(game.Locul_jointJellie[i][j].getX()
											- (mVX * SPEED_MULTIPLIER * dt));
							game.Locul_jointJellie[i][j]
									.setY(game.Locul_jointJellie[i][j].getY()
											- (mVY * SPEED_MULTIPLIER * dt));

							game.Locul_jointJellie[i][j].startTimer = false;
						}

						break;
					}

				}
			}
			generate_jelly(intX, intY);

			// Spawned pieces that are rolling have startTimer set and are skipped here. Example
			// for a left roll: a piece at x = 2.7 after the pullback is written to column
			// (int)(2.7 - 0.46) = 2.
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 8; j++) {

					if ((game.Locul_jointJellie[i][j].value > 0)
							&& (!game.Locul_jointJellie[i][j].startTimer)) {

						game.Locul_gamebord[(int) (game.Locul_jointJellie[i][j]
								.getY() + mVY * SPEED_MULTIPLIER * dt)][(int) (game.Locul_jointJellie[i][j]
								.getX() + mVX * SPEED_MULTIPLIER * dt)].curValue = game.Locul_jointJellie[i][j].value;

						game.Locul_jointJellie[i][j].value = 0;

					}
				}
			}

			return true;

		}

		return false;
	}

	/**
	 * Decides whether the generator ahead may fire. When this piece has no side neighbour at its
	 * start cell and the generator is not boxed in, isgenerated is cleared so generator_use can
	 * run. Otherwise the roll ends: every piece steps back 0.46 of a cell, stops, and loses its
	 * generated mark.
	 */
	public boolean pre_generator_hndl(int pX, int pY, float dt,
			boolean reachedTarget) {
		int i = 0, j = 0;

		if (isJellySingle(crIndexX, crIndexY, mRollDirection)
				&& !isGeneratorWrap(pX, pY, mRollDirection)) {
			if (game.isgenerated)
				game.isgenerated = false;
		} else

		{
			reachedTarget = true;
			if (onboundry)
				onboundry = false;

			for (i = 0; i < 10; i++) {
				for (j = 0; j < 8; j++) {

					if (game.Locul_jointJellie[i][j].value > 0) {
						game.Locul_jointJellie[i][j]
								.setX(game.Locul_jointJellie[i][j].getX()

								- (mVX * SPEED_MULTIPLIER * dt));
						game.Locul_jointJellie[i][j]
								.setY(game.Locul_jointJellie[i][j].getY()

								- (mVY * SPEED_MULTIPLIER * dt));

						game.Locul_jointJellie[i][j].startTimer = false;
						game.Locul_jointJellie[i][j].isGenerated = false;
					}
				}
			}

		}

		return reachedTarget;
	}

	/**
	 * Rolls every piece slot in the direction of this piece's collideType, clearing the edge and
	 * rolling flags first so roll accepts each one. A successful roll marks the piece as on a
	 * sculptor and raises Scale_FLAG; for up, left and right, Scale_X and Scale_Y take the row and
	 * column in that order. Returns true whenever the grid has any slot.
	 */
	public boolean scltr() {
		int i = 0, j = 0;
		boolean isReady = false;

		for (i = 0; i < 10; i++) {
			for (j = 0; j < 8; j++) {

				if (game.Locul_jointJellie[i][j].onboundry)
					game.Locul_jointJellie[i][j].onboundry = false;

				game.Locul_jointJellie[i][j].mIsRolling = false;

				game.isRolling_FLAG = false;

				switch (collideType) {
				case Constants.TYPE_SCLTR_UP:

					if (game.Locul_jointJellie[i][j].roll(Constants.D_UP)) {

						game.Locul_jointJellie[i][j].isOnScltr = true;
						game.Scale_X = i;
						game.Scale_Y = j;
						game.Scale_FLAG = true;

					}

					break;
				case Constants.TYPE_SCLTR_DOWN:

					if (game.Locul_jointJellie[i][j].roll(Constants.D_DOWN)) {

						game.Locul_jointJellie[i][j].isOnScltr = true;
						game.Scale_FLAG = true;
					}

					break;
				case Constants.TYPE_SCLTR_LEFT:

					if (game.Locul_jointJellie[i][j].roll(Constants.D_LEFT)) {

						game.Locul_jointJellie[i][j].isOnScltr = true;
						game.Scale_X = i;
						game.Scale_Y = j;
						game.Scale_FLAG = true;
					}

					break;
				case Constants.TYPE_SCLTR_RIGHT:

					if (game.Locul_jointJellie[i][j].roll(Constants.D_RIGHT)) {

						game.Locul_jointJellie[i][j].isOnScltr = true;
						game.Scale_X = i;
						game.Scale_Y = j;

						game.Scale_FLAG = true;
					}

					break;
				}

				isReady = true;
			}

		}

		return isReady;
	}

	/**
	 * Rolls every piece slot toward dir after clearing its edge and rolling flags. The results are
	 * ignored and it always returns true, so doStep always restarts the game timer after calling
	 * it.
	 */
	public boolean moveTowardsMagnet(int dir) {
		int i = 0, j = 0;
		boolean isReady = false;

		for (i = 0; i < 10; i++) {
			for (j = 0; j < 8; j++) {

				if (game.Locul_jointJellie[i][j].onboundry) {
					game.Locul_jointJellie[i][j].onboundry = false;

				}

				game.Locul_jointJellie[i][j].mIsRolling = false;

				game.isRolling_FLAG = false;

				switch (dir) {
				default:
					break;
				case Constants.D_LEFT:

					if (game.Locul_jointJellie[i][j].roll(Constants.D_LEFT)) {

					}

					break;
				case Constants.D_RIGHT:

					if (game.Locul_jointJellie[i][j].roll(Constants.D_RIGHT)) {

					}

					break;
				case Constants.D_UP:

					if (game.Locul_jointJellie[i][j].roll(Constants.D_UP)) {

					}

					break;
				case Constants.D_DOWN:

					if (game.Locul_jointJellie[i][j].roll(Constants.D_DOWN)) {

					}

					break;
				}

			}

		}

		isReady = true;

		return isReady;
	}

	/**
	 * True when the cell holds any of the four sculptor types and is not the one last used
	 * (game.prevMX/prevMY). A piece still standing on a sculptor therefore does not trigger it
	 * again.
	 */
	public boolean isUseScltr(int intX, int intY) {

		boolean isReady = false;
		if (game.Locul_gamebord[intY][intX].curValue == Constants.TYPE_SCLTR_DOWN
				|| game.Locul_gamebord[intY][intX].curValue == Constants.TYPE_SCLTR_UP
				|| game.Locul_gamebord[intY][intX].curValue == Constants.TYPE_SCLTR_LEFT
				|| game.Locul_gamebord[intY][intX].curValue == Constants.TYPE_SCLTR_RIGHT) {
			if (intX == game.prevMX && intY == game.prevMY)
				return false;
			isReady = true;
		}
		return isReady;
	}

	/**
	 * Counts board cells still holding a jelly type. When none remain the level is complete:
	 * Level_FLAG is set, piece values are copied to levelcomplete_gamebord, and stars covered by
	 * pieces are added to game.starcountf.
	 */
	public void levecompleteChk() {
		int levecomCount = 0;
		int i = 0, j = 0, k = 0;

		for (i = 0; i < 10; i++) {
			for (j = 0; j < 8; j++) {
				if ((game.Locul_gamebord[i][j].curValue == Constants.TYPE_JELLY
						|| game.Locul_gamebord[i][j].curValue == Constants.TYPE_JELLY_SLEEP
						|| game.Locul_gamebord[i][j].curValue == Constants.TYPE_JELLY_POTTI
						|| game.Locul_gamebord[i][j].curValue == Constants.TYPE_COMBINE_JELLY
						|| game.Locul_gamebord[i][j].curValue == Constants.TYPE_NAKED_JELLY
						|| game.Locul_gamebord[i][j].curValue == Constants.TYPE_MAGNET_HT || game.Locul_gamebord[i][j].curValue == Constants.TYPE_MAGNET_VT)) {
					levecomCount++;
					if (levecomCount >= game.no_of_JELLY) {
					}
				}

			}

		}

		if (levecomCount == 0) {

			game.Level_FLAG = true;

			for (i = 0; i < 10; i++) {
				for (j = 0; j < 8; j++) {
					game.levelcomplete_gamebord[i][j] = game.Locul_jointJellie[i][j].value;
				}
			}

			// count stars covered by jellies
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 8; j++) {
					if (game.Locul_jointJellie[i][j].value > 0) {
						// Each of the three stars at this cell adds one. starcountf is not reset
						// here, so it keeps growing across calls.
						for (k = 0; k < 3; k++) {
							if (game.gameStar[k].posX == j
									&& game.gameStar[k].posY == i)
								game.starcountf = game.starcountf + 1;
						}
					}
				}

			}
			switch (game.starcountf) {

			default:
				break;
			}

		}

	}

	/**
	 * True when no slot holds a combined jelly that is still rolling. doStep ends a combined turn
	 * only then.
	 */
	public boolean all_Combined_jelly() {

		int levecomCount = 0;
		int i = 0, j = 0;

		for (i = 0; i < 10; i++) {
			for (j = 0; j < 8; j++) {
				if (game.Locul_jointJellie[i][j].value == Constants.TYPE_COMBINE_JELLY
						&& game.Locul_jointJellie[i][j].mIsRolling)
					levecomCount++;
			}
		}

		if (levecomCount == 0)
			return true;

		else
			return false;

	}

	/**
	 * True when the cell is a button, or a barrigate whose useBerrigate is still 0. The step
	 * checks treat a true result as passable.
	 */
	public boolean chk_barrigate(int x, int y) {

		if (game.Locul_gamebord[y][x].curValue == Constants.TYPE_BUTTON
				|| ((game.Locul_gamebord[y][x].curValue == Constants.TYPE_BARRIGATE) && (game.Locul_gamebord[y][x].useBerrigate == 0)))
			return true;

		return false;
	}

	/**
	 * Pushes a TYPE_BOOK lying one cell past the target, in the roll direction, into the next cell
	 * when that cell is empty and inside the 8 by 10 grid. The parameters shadow the fields of the
	 * same name; doStep passes the fields' values. Example, rolling left to column 4: a book at
	 * column 3 moves to column 2. Always returns true.
	 */
	public boolean powerOfpowerFull(int mXTarget, int mYTarget) {
		switch (mRollDirection) {
		default:
			break;
		case Constants.D_LEFT:

			if ((mXTarget - 2 >= 0)
					&& (game.Locul_gamebord[mYTarget][mXTarget - 1].curValue == Constants.TYPE_BOOK)
					&& (game.Locul_gamebord[mYTarget][mXTarget - 2].curValue == 0)) {
				game.Locul_gamebord[mYTarget][mXTarget - 2].curValue = game.Locul_gamebord[mYTarget][mXTarget - 1].curValue;
				game.Locul_gamebord[mYTarget][mXTarget - 1].curValue = 0;

			}

			break;
		case Constants.D_RIGHT:

			if ((mXTarget + 2 < 8)
					&& (game.Locul_gamebord[mYTarget][mXTarget + 1].curValue == Constants.TYPE_BOOK)
					&& (game.Locul_gamebord[mYTarget][mXTarget + 2].curValue == 0)) {
				game.Locul_gamebord[mYTarget][mXTarget + 2].curValue = game.Locul_gamebord[mYTarget][mXTarget + 1].curValue;
				game.Locul_gamebord[mYTarget][mXTarget + 1].curValue = 0;

			}

			break;

		case Constants.D_UP:

			if ((mYTarget - 2 >= 0)
					&& (game.Locul_gamebord[mYTarget - 1][mXTarget].curValue == Constants.TYPE_BOOK)
					&& (game.Locul_gamebord[mYTarget - 2][mXTarget].curValue == 0)) {
				game.Locul_gamebord[mYTarget - 2][mXTarget].curValue = game.Locul_gamebord[mYTarget - 1][mXTarget].curValue;
				game.Locul_gamebord[mYTarget - 1][mXTarget].curValue = 0;
			}

			break;
		case Constants.D_DOWN:

			if ((mYTarget + 2 < 10)
					&& (game.Locul_gamebord[mYTarget + 1][mXTarget].curValue == Constants.TYPE_BOOK)
					&& (game.Locul_gamebord[mYTarget + 2][mXTarget].curValue == 0)) {
				game.Locul_gamebord[mYTarget + 2][mXTarget].curValue = game.Locul_gamebord[mYTarget + 1][mXTarget].curValue;
				game.Locul_gamebord[mYTarget + 1][mXTarget].curValue = 0;

			}

			break;

		}
		return true;
	}

}
