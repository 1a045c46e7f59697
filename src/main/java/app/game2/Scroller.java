/*
 * Turns pointer input from MainCanvas into a scrolling list or grid view with tap detection and
 * eased, fling-style motion. configure sets the view bounds, tile size, axis and column count, and
 * derives the scroll limit. update runs once per frame to track a drag, move the target and live
 * offsets, and report a tap in a fresh ScrollState. stepPhysics carries a release fling and eases
 * the live offset toward its target. applyScroll or applyScrollAt then clips a Graphics2 and
 * shifts its origin by the offsets; all of these share one instance's scroll, target, velocity and
 * drag fields.
 */
package app.game2;

public final class Scroller {
	public static Scroller instance;

	// Numeric constants decoded at class load
	private static String encodedNumbers;
	private static int[] numbers;
	private static int guard;

	public int top, bottom;
	public int left, right;
	public int tileSize;
	public int scrollX, scrollY;

	/**
	 * In horizontal mode pointerY drives targetScrollX and scrollX; otherwise pointerX drives the
	 * Y pair.
	 */
	private boolean isHorizontal = numbers[1] != 0;
	/** Cell that was tapped */
	private int cellIndex;
	private boolean isDragging;
	private boolean tapBlocked;
	private int touchSample, touchVel;
	private int velocityX, velocityY;
	private int forceX, forceY;
	private int targetScrollX, targetScrollY;
	private int maxScrollX, maxScrollY;
	private int stillCycles;
	private int columns;
	/**
	 * Recent pointer positions along the drag axis. update seeds every slot on touch-down and
	 * shifts the history each drag frame, and the release code reads these slots to size a fling.
	 */
	private int[] sampleBuffer = new int[numbers[0]];

	static {
		// encodedNumbers must be filled before initNumbers reads it, and numbers must exist before
		// any instance is built, because the field initializers above index it.
		initEncodedNumbers();
		initNumbers();
	}

	private static void initEncodedNumbers() {
		if (guard != guard) {
			int value = guard;
		}
		encodedNumbers = decode(new byte[]{});
	}

	private static void initNumbers() {
		if (guard != guard) {
			int value = guard;
		}
		final String string = encodedNumbers;
		final int count = string.length() / 4;
		numbers = new int[count];
		for (int i = 0; i < count; i++) {
			// Packs four chars per int, first char in the top byte; for example the chars 0,0,1,2
			// give 258. Trailing chars beyond a multiple of four are ignored.
			numbers[i] = string.charAt(i * 4) << 24 | string.charAt(i * 4 + 1) << 16 | string.charAt(i * 4 + 2) << 8
					| string.charAt(i * 4 + 3);
		}
	}

	/**
	 * Undoes a byte mix that depends on the position and the key table, then compares a 16-bit
	 * rolling hash (times 31, masked to 16 bits) with the last two bytes read big-endian. A
	 * mismatch or a failed UTF-8 conversion returns an empty string.
	 */
	private static String decode(final byte[] data) {
		if (guard != guard) {
			int value = guard;
		}
		final int length = data.length - 2;
		final byte[] plain = new byte[length];
		final byte[] key = {};
		for (int i = 0; i < length; i++) {
			plain[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
					& 0xff);
		}
		int checksum = 0;
		for (int i = 0; i < length; i++) {
			checksum = checksum * 31 + (plain[i] & 0xff) & 0xffff;
		}
		if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
			return "";
		}
		try {
			return new String(plain, 0, length, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** Sets the scroll target so that the given position sits in the middle of the view. */
	public final void centerOn(final int position) {
		if (guard != guard) {
			int value = guard;
		}
		if (isHorizontal) {
			// Subtracts the view extent less one tile, divided by numbers[6], then caps the result
			// at the scroll limit. Only the target moves; stepPhysics eases scrollX toward it.
			targetScrollX = position - (bottom - tileSize) / numbers[6];
			if (targetScrollX < 0) {
				targetScrollX = numbers[2];
			}
			if (targetScrollX > maxScrollX) {
				targetScrollX = maxScrollX;
			}
		} else {
			targetScrollY = position - (top - tileSize) / numbers[6];
			if (targetScrollY < 0) {
				targetScrollY = numbers[2];
			}
			if (targetScrollY > maxScrollY) {
				targetScrollY = maxScrollY;
			}
		}
	}

	public final void configure(final int tiles, final int tileSize, final int left, final int right, final int top, final int bottom,
	                            final boolean isHorizontal, final int columns) {
		if (guard != guard) {
			int value = guard;
		}
		this.top = top;
		this.bottom = bottom;
		this.isHorizontal = isHorizontal;
		this.right = right;
		this.tileSize = tileSize;
		this.left = left;
		this.columns = columns;

		if (isHorizontal) {
			// The limit is the content length minus the extent, e.g. 20 tiles of 16 with bottom
			// 100 gives 220. Only the limit for the active axis is recomputed.
			maxScrollX = (tiles * tileSize) - bottom;
		} else {
			maxScrollY = (tiles * tileSize) - top;
		}

		// A negative limit, which happens when the content fits in the view, is replaced by
		// numbers[2].
		if (maxScrollX < 0) {
			maxScrollX = numbers[2];
		}

		if (maxScrollY < 0) {
			maxScrollY = numbers[2];
		}
	}

	public final ScrollState update() {
		if (guard != guard) {
			int value = guard;
		}
		final int localLeft = left, localRight = right, localTop = top, localBottom = bottom;
		// Becomes numbers[1] when a tap completes; the returned toggled flag reads only its low
		// bit.
		int tapped = numbers[2];

		if (isHorizontal) {
			if (MainCanvas.pointerHeld) {
				if (!isDragging && MainCanvas.hitsArea(localLeft, localRight, localTop, localBottom)) {
					// Finger touched down — start tracking
					for (int i = numbers[2]; i < sampleBuffer.length; i++) {
						sampleBuffer[i] = MainCanvas.pointerY;
					}
					touchSample = MainCanvas.pointerY;
					isDragging = numbers[1] != 0;
					cellIndex = numbers[3];
					// A touch that lands while a fling is still running (touchVel nonzero) only
					// stops the fling and cannot tap.
					tapBlocked = touchVel != 0 ? (numbers[1] & 1) != 0 : (numbers[2] & 1) != 0;
					touchVel = numbers[2];
				} else if (isDragging) {
					// Active drag — compute delta and shift history
					stillCycles += numbers[1];
					// Holding still for more than numbers[4] frames selects the cell under the
					// finger before release.
					if (stillCycles > numbers[4]
							&& touchSample == MainCanvas.pointerY && !tapBlocked) {
						touchSample = numbers[5];
						if (columns > numbers[1]) {
							// The row comes from the scrolled drag axis and the column from the
							// other axis; with 4 columns, row 2 and column 1 give cell 9.
							final int row = (targetScrollX + MainCanvas.pointerY - localRight) / tileSize;
							final int column = (targetScrollY + MainCanvas.pointerX - localLeft) / tileSize;
							cellIndex = row * columns + column;
						} else {
							cellIndex = (targetScrollX + MainCanvas.pointerY - localRight) / tileSize;
						}
					}
					// Measured against the newest sample before the shift, so this is the movement
					// since the last frame. Any movement cancels a pending hold selection.
					int delta = MainCanvas.pointerY - sampleBuffer[numbers[2]];
					if (delta != 0 && cellIndex != numbers[3]) {
						cellIndex = numbers[3];
					}
					for (int i = sampleBuffer.length - numbers[1]; i > 0; i--) {
						sampleBuffer[i] = sampleBuffer[i - numbers[1]];
					}
					sampleBuffer[numbers[2]] = MainCanvas.pointerY;
					targetScrollX -= delta;
					// The target stays within the limits, but scrollX does not. The live offset
					// can pass an end and is eased back after release.
					if (targetScrollX < 0) {
						targetScrollX = numbers[2];
					}
					if (targetScrollX > maxScrollX) {
						targetScrollX = maxScrollX;
					}
					// Dragging past either end moves at reduced speed
					if (scrollX < 0 || scrollX > maxScrollX) {
						// Integer division truncates toward zero, so small drags past an end may
						// not move the view at all.
						delta /= numbers[6];
					}
					scrollX -= delta;
				}
			}

			if (MainCanvas.pointerActive && isDragging) {
				final int velocity = MainCanvas.pointerY - sampleBuffer[numbers[2]];
				// Cleared so that a single release is handled only once.
				MainCanvas.pointerActive = numbers[2] != 0;
				// A tap needs little motion in the last frame and little total distance from the
				// touch-down point. The target snaps to the live offset so the view stops where it
				// is.
				if (TrigLookup.absInt(velocity) < numbers[7]
						&& TrigLookup.absInt(MainCanvas.pointerY - touchSample) < numbers[7] && !tapBlocked) {
					touchVel = numbers[2];
					targetScrollX = scrollX;
					touchSample = numbers[5];
					if (columns > numbers[1]) {
						final int row = (targetScrollX + MainCanvas.pointerY - localRight) / tileSize;
						final int column = (targetScrollY + MainCanvas.pointerX - localLeft) / tileSize;
						cellIndex = row * columns + column;
					} else {
						cellIndex = (targetScrollX + MainCanvas.pointerY - localRight) / tileSize;
					}
					stillCycles = numbers[2];
					tapped = numbers[1];
				} else if (cellIndex != numbers[3] && stillCycles > numbers[4]) {
					stillCycles = numbers[2];
					tapped = numbers[1];
				} else if (cellIndex == numbers[3] && !tapBlocked) {
					// Past an end, the target snaps to the nearer limit. Otherwise, the three
					// terms telescope to the pointer minus an older sample, which is clamped and
					// negated because dragging forward scrolls backward.
					if (scrollX < 0) {
						targetScrollX = numbers[2];
					} else if (scrollX > maxScrollX) {
						targetScrollX = maxScrollX;
					} else {
						final int travel = MainCanvas.pointerY - sampleBuffer[numbers[2]]
								+ (sampleBuffer[numbers[2]] - sampleBuffer[numbers[1]])
								+ (sampleBuffer[numbers[1]] - sampleBuffer[numbers[6]]);
						final int limited;
						if (travel > numbers[8]) {
							limited = numbers[8];
						} else if (travel < numbers[9]) {
							limited = numbers[9];
						} else {
							limited = travel;
						}
						touchVel = -limited * numbers[10];
					}
				}
				// Drag state ends on every release, whichever branch ran.
				isDragging = numbers[2] != 0;
				stillCycles = numbers[2];
				MainCanvas.pointerActive = numbers[2] != 0;
			}
		} else {
			// Same flow as above with pointerX driving the Y offsets; here cell selection uses a
			// single index with no column split.
			if (MainCanvas.pointerHeld) {
				if (!isDragging && MainCanvas.hitsArea(localLeft, localRight, localTop, localBottom)) {
					// Finger touched down — start tracking
					for (int i = numbers[2]; i < sampleBuffer.length; i++) {
						sampleBuffer[i] = MainCanvas.pointerX;
					}
					touchSample = MainCanvas.pointerX;
					isDragging = numbers[1] != 0;
					cellIndex = numbers[3];
					tapBlocked = touchVel != 0 ? (numbers[1] & 1) != 0 : (numbers[2] & 1) != 0;
					touchVel = numbers[2];
				} else if (isDragging) {
					// Active drag — compute delta and shift history
					stillCycles += numbers[1];
					if (stillCycles > numbers[4]
							&& touchSample == MainCanvas.pointerX && !tapBlocked) {
						touchSample = numbers[5];
						cellIndex = (targetScrollY + MainCanvas.pointerX - localLeft) / tileSize;
					}

					int delta = MainCanvas.pointerX - sampleBuffer[numbers[2]];
					if (delta != 0 && cellIndex != numbers[3]) {
						cellIndex = numbers[3];
					}
					for (int i = sampleBuffer.length - numbers[1]; i > 0; i--) {
						sampleBuffer[i] = sampleBuffer[i - numbers[1]];
					}
					sampleBuffer[numbers[2]] = MainCanvas.pointerX;
					targetScrollY -= delta;
					if (targetScrollY < 0) {
						targetScrollY = numbers[2];
					}
					if (targetScrollY > maxScrollY) {
						targetScrollY = maxScrollY;
					}
					// Dragging past either end moves at reduced speed
					if (scrollY < 0 || scrollY > maxScrollY) {
						delta /= numbers[6];
					}
					scrollY -= delta;
				}
			}

			if (MainCanvas.pointerActive && isDragging) {
				final int velocity = MainCanvas.pointerX - sampleBuffer[numbers[2]];
				MainCanvas.pointerActive = numbers[2] != 0;
				if (TrigLookup.absInt(velocity) < numbers[7]
						&& TrigLookup.absInt(MainCanvas.pointerX - touchSample) < numbers[7] && !tapBlocked) {
					touchVel = numbers[2];
					targetScrollY = scrollY;
					touchSample = numbers[5];
					cellIndex = (targetScrollY + MainCanvas.pointerX - localLeft) / tileSize;
					stillCycles = numbers[2];
					tapped = numbers[1];
				} else if (cellIndex != numbers[3] && stillCycles > numbers[4]) {
					stillCycles = numbers[2];
					tapped = numbers[1];
				} else if (cellIndex == numbers[3] && !tapBlocked) {
					if (scrollY < 0) {
						targetScrollY = numbers[2];
					} else if (scrollY > maxScrollY) {
						targetScrollY = maxScrollY;
					} else {
						final int travel = MainCanvas.pointerX - sampleBuffer[numbers[2]]
								+ (sampleBuffer[numbers[2]] - sampleBuffer[numbers[1]])
								+ (sampleBuffer[numbers[1]] - sampleBuffer[numbers[6]]);
						final int limited;
						if (travel > numbers[8]) {
							limited = numbers[8];
						} else if (travel < numbers[9]) {
							limited = numbers[9];
						} else {
							limited = travel;
						}
						touchVel = -limited * numbers[10];
					}
				}
				isDragging = numbers[2] != 0;
				stillCycles = numbers[2];
				MainCanvas.pointerActive = numbers[2] != 0;
			}
		}

		// A new ScrollState is built on each call, so callers may keep it.
		final ScrollState state = new ScrollState();
		state.index = cellIndex;
		state.toggled = (tapped & 1) != 0;
		state.active = isDragging;
		return state;
	}

	/**
	 * Returns the offsets, velocities, limits and top/bottom bounds to numbers[2] but keeps left,
	 * right, axis, columns and drag state. configure must run again before limits apply.
	 */
	public final void reset() {
		if (guard != guard) {
			int value = guard;
		}
		targetScrollY = numbers[2];
		targetScrollX = numbers[2];
		scrollY = numbers[2];
		scrollX = numbers[2];
		forceY = numbers[2];
		forceX = numbers[2];
		velocityY = numbers[2];
		velocityX = numbers[2];
		maxScrollY = numbers[2];
		maxScrollX = numbers[2];
		top = numbers[2];
		bottom = numbers[2];
	}

	public final void applyScroll(final Graphics2 g) {
		if (guard != guard) {
			int value = guard;
		}
		// Clip to the view and move the origin by the scroll offset
		g.setClip(left, right, top, bottom - numbers[1]);
		// Undoes any existing offset first, so the translation does not pile up across frames;
		// scrollY is then applied on x and scrollX on y.
		g.translate(-g.getOffsetX(), -g.getOffsetY());
		g.translate(-scrollY, -scrollX);
	}

	/**
	 * Meant to run every frame after update. It does nothing to the offsets while a drag is
	 * active.
	 */
	public final void stepPhysics() {
		if (guard != guard) {
			int value = guard;
		}
		// --- Fling on release ---
		if (touchVel != 0 && !isDragging) {
			if (isHorizontal) {
				// Dividing by numbers[10] undoes the scale applied on release. The live offset
				// follows the target directly only while it is within range; at an end the easing
				// below brings it in.
				targetScrollX += touchVel / numbers[10];
				if (targetScrollX < 0) {
					targetScrollX = numbers[2];
				} else if (targetScrollX > maxScrollX) {
					targetScrollX = maxScrollX;
				} else {
					scrollX = targetScrollX;
				}
			} else {
				targetScrollY += touchVel / numbers[10];
				if (targetScrollY < 0) {
					targetScrollY = numbers[2];
				} else if (targetScrollY > maxScrollY) {
					targetScrollY = maxScrollY;
				} else {
					scrollY = targetScrollY;
				}
			}
			// Decays the fling by numbers[11]/numbers[8] per frame, and stops it once it falls
			// strictly between numbers[12] and numbers[10].
			touchVel = touchVel * numbers[11] / numbers[8];

			if (touchVel < numbers[10] && touchVel > numbers[12]) {
				touchVel = numbers[2];
			}
		}

		// --- Ease towards the target when not dragging ---
		if (scrollY != targetScrollY && !isDragging) {
			// The gap, shifted left by numbers[6], accumulates in velocityY. The offset moves by
			// the velocity shifted right by numbers[13], and the mask with numbers[14] limits what
			// carries into the next frame.
			forceY = targetScrollY - scrollY << numbers[6];
			velocityY += forceY;
			scrollY += velocityY >> numbers[13];
			velocityY &= numbers[14];
		}
		if (scrollX != targetScrollX && !isDragging) {
			forceX = targetScrollX - scrollX << numbers[6];
			velocityX += forceX;
			scrollX += velocityX >> numbers[13];
			velocityX &= numbers[14];
		}
	}

	/**
	 * Same as applyScroll, but the clip comes from the arguments, with the height reduced by
	 * numbers[1].
	 */
	public final void applyScrollAt(final Graphics2 g, final int x, final int y, final int w, final int h) {
		if (guard != guard) {
			int value = guard;
		}
		// Clip to the given area and move the origin by the scroll offset
		g.setClip(x, y, w, h - numbers[1]);
		g.translate(-g.getOffsetX(), -g.getOffsetY());
		g.translate(-scrollY, -scrollX);
	}
}
