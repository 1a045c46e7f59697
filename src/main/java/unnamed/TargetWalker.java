package unnamed;

public final class TargetWalker extends BaseTask
{
	private int savedX;
	private int savedY;
	private boolean moved;
	private static int lastTileX;
	private static int lastTileY;
	private long lastCheckMillis;
	public int targetId;
	private boolean useRoute;
	private boolean scanEnabled;
	private long lastActionMillis;
	public boolean active;
	public boolean resetPending;

	private static String arrivedPrefix;
	private static String arrivedSuffix;
	private static String missingPrefix;
	private static String missingSuffix;
	private static String savedPrefix;
	private static String stopSuffix;
	private static String attackPrefix;
	private static String attackMiddle;
	private static String targetSuffix;
	private static String noTargetLabel;
	private static String stoppedLabel;
	private static String pausedLabel;
	private static String labelPending;
	private static String idleLabel;
	private static String packedConstants;
	private static int[] numericConstants;
	private static int opaqueValue = 0;

	static {
		initStringConstants();
		initNumericConstants();
	}

	private int matchMode = numericConstants[0];
	private String targetName = null;

	public TargetWalker() {
		this.targetId = numericConstants[1];
	}

	private boolean isTargetNear(final Unit unit, final boolean hasOrder) {
		if (opaqueValue != opaqueValue) {
			int value = opaqueValue;
		}
		if (unit == null) {
			return numericConstants[0] != 0;
		}
		final Unit instance = Unit.getInstance();
		for (int i = numericConstants[0]; i < GameState.internalList.size(); ++i) {
			final Unit other = (Unit)GameState.internalList.elementAt(i);
			if (other != null && other.groupId == unit.groupId) {
				if (!hasOrder) {
					return numericConstants[2] != 0;
				}
				int deltaX = other.posX - instance.posX;
				int deltaY = other.posY - instance.posY;
				if (deltaX < 0) {
					deltaX = -deltaX;
				}
				if (deltaY < 0) {
					deltaY = -deltaY;
				}
				if (deltaX <= numericConstants[3] && deltaY <= numericConstants[3]) {
					return numericConstants[2] != 0;
				}
				return numericConstants[0] != 0;
			}
		}
		return numericConstants[0] != 0;
	}

	@Override
	public final String toString() {
		if (opaqueValue != opaqueValue) {
			int value = opaqueValue;
		}
		if (this.active) {
			return TargetWalker.stoppedLabel;
		}
		if (this.useRoute && this.scanEnabled) {
			return TargetWalker.pausedLabel;
		}
		if (this.scanEnabled) {
			return TargetWalker.labelPending;
		}
		return TargetWalker.idleLabel;
	}

	private static void initStringConstants() {
		if (opaqueValue != opaqueValue) {
			int value = opaqueValue;
		}
		arrivedPrefix = decodeString(new byte[] {});
		arrivedSuffix = decodeString(new byte[] {});
		missingPrefix = decodeString(new byte[] {});
		missingSuffix = decodeString(new byte[] {});
		byte[] bytes = new byte[37];
		bytes[0] = -111;
		bytes[1] = -119;
		bytes[2] = 94;
		bytes[3] = 55;
		bytes[4] = -73;
		bytes[5] = 5;
		bytes[6] = -16;
		bytes[7] = -57;
		bytes[8] = -102;
		bytes[9] = -68;
		bytes[10] = 79;
		bytes[11] = 111;
		bytes[12] = -8;
		bytes[13] = 98;
		bytes[14] = -86;
		bytes[15] = -46;
		bytes[16] = -127;
		bytes[17] = 120;
		bytes[18] = -23;
		bytes[19] = 35;
		bytes[20] = -60;
		bytes[21] = 60;
		bytes[22] = 13;
		bytes[23] = 113;
		bytes[24] = -34;
		bytes[25] = -98;
		bytes[27] = -54;
		bytes[28] = 75;
		bytes[29] = -76;
		bytes[30] = 54;
		bytes[31] = -41;
		bytes[32] = 46;
		bytes[33] = -36;
		bytes[34] = -79;
		bytes[35] = 60;
		bytes[36] = -105;
		savedPrefix = decodeString(bytes);
		TargetWalker.stopSuffix = decodeString(new byte[] {});
		TargetWalker.attackPrefix = decodeString(new byte[] {});
		byte[] array = new byte[11];
		array[0] = -64;
		array[1] = -96;
		array[2] = 25;
		array[3] = -8;
		array[4] = -46;
		array[5] = 125;
		array[6] = 62;
		array[7] = -55;
		array[8] = 90;
		array[10] = -68;
		TargetWalker.attackMiddle = decodeString(array);
		TargetWalker.targetSuffix = decodeString(new byte[] {});
		TargetWalker.noTargetLabel = decodeString(new byte[] {});
		TargetWalker.stoppedLabel = decodeString(new byte[] {});
		TargetWalker.pausedLabel = decodeString(new byte[] {});
		TargetWalker.labelPending = decodeString(new byte[] {});
		TargetWalker.idleLabel = decodeString(new byte[] {});
		TargetWalker.packedConstants = decodeString(new byte[] {});
	}

	public final void startTargeted(final int targetX, final int targetY, final boolean useRoute, final boolean scanEnabled, final int matchMode, final String targetName) {
		if (opaqueValue != opaqueValue) {
			int value = opaqueValue;
		}
		super.reset();
		this.targetX = targetX;
		this.targetY = targetY;
		this.specialKey = TileMap.isSpecialKey(targetX);
		this.useRoute = useRoute;
		this.scanEnabled = scanEnabled;
		this.matchMode = ((matchMode == TargetWalker.numericConstants[2]) ? TargetWalker.numericConstants[2] : TargetWalker.numericConstants[0]);
		this.targetName = ((this.matchMode == TargetWalker.numericConstants[2] && targetName != null) ? targetName : null);
		this.active = (TargetWalker.numericConstants[0] != 0);
		this.moved = (TargetWalker.numericConstants[0] != 0);
		this.targetId = TargetWalker.numericConstants[1];
		this.lastActionMillis = 0L;
		this.pendingLookup = (TargetWalker.numericConstants[2] != 0);
	}

	private Unit findTargetTile() {
		if (opaqueValue != opaqueValue) {
			int value = opaqueValue;
		}
		if (this.matchMode == numericConstants[2] && this.targetName != null && this.targetName.length() > 0) {
			for (int i = numericConstants[0]; i < GameState.internalList.size(); ++i) {
				final Unit unit = (Unit)GameState.internalList.elementAt(i);
				if (unit != null && unit.label != null && unit.label.equals(this.targetName)) {
					return unit;
				}
			}
			for (int j = numericConstants[0]; j < GameState.actorList.size(); ++j) {
				final Actor actor = (Actor)GameState.actorList.elementAt(j);
				if (actor != null && actor.state != null && actor.label != null && actor.label.equals(this.targetName)) {
					return actor.state;
				}
			}
			return null;
		}
		if (GameState.actorList.size() > 0) {
			return ((Actor)GameState.actorList.firstElement()).state;
		}
		return null;
	}

	@Override
	public final void onTick() {
		if (opaqueValue != opaqueValue) {
			int value = opaqueValue;
		}
		if (resetPending) {
			this.resetPending = (TargetWalker.numericConstants[0] != 0);
			BaseTask.finish();
			return;
		}
		if (this.targetId != TargetWalker.numericConstants[1]) {
			if (BaseTask.isTaskInProgress()) {
				BaseTask.setTaskInProgress(TargetWalker.numericConstants[2] != 0);
				return;
			}
			if (TileMap.currentIndex != this.targetId) {
				if (System.currentTimeMillis() - this.lastActionMillis >= 3000L) {
					final int targetId = this.targetId;
					this.startSimple(targetId, TargetWalker.numericConstants[0], TargetWalker.numericConstants[1] != 0, TargetWalker.numericConstants[1] != 0);
					this.targetId = targetId;
					this.lastActionMillis = System.currentTimeMillis();
				}
				return;
			}
			if (TileMap.isSolid(TileMap.currentIndex) || TileMap.isBlockingTile(TileMap.currentIndex)) {
				GameState.cancelOrders(TargetWalker.numericConstants[4]);
				OutgoingPackets.getInstance().sendShortB(TargetWalker.numericConstants[4]);
				OutgoingPackets.getInstance().sendThreeBytes(TargetWalker.numericConstants[4], TargetWalker.numericConstants[2], TargetWalker.numericConstants[0]);
				Log2.log(String.valueOf(TargetWalker.arrivedPrefix) + this.targetId + TargetWalker.arrivedSuffix);
			}
			else {
				Log2.log(String.valueOf(TargetWalker.missingPrefix) + this.targetId + TargetWalker.missingSuffix);
			}
			this.targetId = TargetWalker.numericConstants[1];
			return;
		}
		else {
			if (BaseTask.isTaskInProgress()) {
				BaseTask.setTaskInProgress(TargetWalker.numericConstants[2] != 0);
				return;
			}
			if (GameScreen2.currentScene instanceof GameState) {
				if (Unit.getInstance().posX != TargetWalker.lastTileX || Unit.getInstance().posY != TargetWalker.lastTileY) {
					this.lastCheckMillis = System.currentTimeMillis();
					TargetWalker.lastTileX = Unit.getInstance().posX;
					TargetWalker.lastTileY = Unit.getInstance().posY;
				}
				if (!this.active && System.currentTimeMillis() - this.lastCheckMillis >= 30000L && !BaseTask.isTaskInProgress()) {
					cancelMove(TargetWalker.numericConstants[1], TargetWalker.numericConstants[1]);
					ToolCache.pauseMillis(500L);
					Unit.isPathClear(TargetWalker.lastTileX, TargetWalker.lastTileY);
					this.lastCheckMillis = System.currentTimeMillis();
				}
			}
			if (this.targetX != TileMap.currentIndex || (!TileMap.isSpecialKey(this.targetX) && this.targetY != TileMap.unusedFlagByte)) {
				this.startSimple(this.targetX, this.targetY, TargetWalker.numericConstants[1] != 0, TargetWalker.numericConstants[1] != 0);
				return;
			}
			final Unit instance = Unit.getInstance();
			if (this.active && !this.moved) {
				this.savedX = instance.posX;
				this.savedY = instance.posY;
				this.moved = (TargetWalker.numericConstants[2] != 0);
				Log2.log(String.valueOf(TargetWalker.savedPrefix) + this.savedX + "," + this.savedY + ")");
				if (TileMap.isSolid(TileMap.currentIndex) || TileMap.isBlockingTile(TileMap.currentIndex)) {
					GameState.cancelOrders(TargetWalker.numericConstants[4]);
					OutgoingPackets.getInstance().sendShortB(TargetWalker.numericConstants[4]);
					OutgoingPackets.getInstance().sendThreeBytes(TargetWalker.numericConstants[4], TargetWalker.numericConstants[2], TargetWalker.numericConstants[0]);
					Log2.log(String.valueOf(TargetWalker.stopSuffix) + TileMap.currentIndex);
				}
				return;
			}
			if (GameState.actorList.size() > 0) {
				final Unit state = ((Actor)GameState.actorList.firstElement()).state;
			}
			if (this.scanEnabled && GameState.actorList.size() > 0 && instance.gameState.stateCode == TargetWalker.numericConstants[5]) {
				for (int i = TargetWalker.numericConstants[0]; i < instance.actors.size(); ++i) {
					final GameObject gameObject = (GameObject)instance.actors.elementAt(i);
					if (gameObject != null && gameObject.type.category == TargetWalker.numericConstants[6]) {
						if (!gameObject.isSpawning()) {
							for (int j = TargetWalker.numericConstants[0]; j < GameState.actorList.size(); ++j) {
								final Actor actor = (Actor)GameState.actorList.elementAt(j);
								if (actor.typeId != instance.groupId && actor.state != null && actor.state.deathTimer <= 0) {
									final Unit actorUnit = actor.state;
									final int posX = instance.posX;
									final int posY = instance.posY;
									Unit.moveTo2(actorUnit.posX, actorUnit.posY);
									OutgoingPackets.getInstance().sendIntD(actor.typeId);
									gameObject.spawnTime = System.currentTimeMillis();
									gameObject.flashing = (TargetWalker.numericConstants[2] != 0);
									instance.resetWith(GameState.itemTemplates[gameObject.type.code], TargetWalker.numericConstants[0]);
									ToolCache.pauseMillis(1000L);
									Unit.moveTo2(posX, posY);
									return;
								}
							}
							break;
						}
						break;
					}
				}
			}
			final Unit targetTile = this.findTargetTile();
			final int targetFound = (this.matchMode == TargetWalker.numericConstants[2]) ? ((targetTile != null) ? TargetWalker.numericConstants[2] : TargetWalker.numericConstants[0]) : ((GameState.actorList.size() > 0 && ((Actor)GameState.actorList.firstElement()).typeId != Unit.getInstance().groupId && targetTile != null && this.isTargetNear(targetTile, this.active)) ? TargetWalker.numericConstants[2] : TargetWalker.numericConstants[0]);
			if (this.useRoute && this.pendingLookup && targetFound != 0 && instance.gameState.stateCode == TargetWalker.numericConstants[5]) {
				Unit unit = targetTile;
				for (int k = TargetWalker.numericConstants[0]; k < instance.actors.size(); ++k) {
					final GameObject skillObject = (GameObject)instance.actors.elementAt(k);
					if (skillObject != null && !skillObject.isSpawning()) {
						if (this.active) {
							if (skillObject.type.code != TargetWalker.numericConstants[7]) {
								continue;
							}
						}
						else if (skillObject.type.category != TargetWalker.numericConstants[8] || (skillObject.type.code >= TargetWalker.numericConstants[9] && skillObject.type.code <= TargetWalker.numericConstants[10])) {
							continue;
						}
						System.currentTimeMillis();
						for (int l = TargetWalker.numericConstants[0]; l < unit.effectList.size(); ++l) {
							unit.effectList.elementAt(l);
						}
						final int originX = instance.posX;
						final int originY = instance.posY;
						if (!this.active) {
							Unit.moveTo2(unit.posX, unit.posY);
							ToolCache.pauseMillis(200L);
							Unit.moveTo2(unit.posX, unit.posY);
						}
						OutgoingPackets.getInstance().sendShortD(skillObject.type.code);
						OutgoingPackets.getInstance().sendOwnStatus();
						if (this.active) {
							Log2.log(String.valueOf(TargetWalker.attackPrefix) + skillObject.type.code + TargetWalker.attackMiddle + instance.posX + "," + instance.posY + TargetWalker.targetSuffix + ((unit != null) ? (String.valueOf(unit.label) + "(" + unit.posX + "," + unit.posY + ")") : TargetWalker.noTargetLabel));
						}
						skillObject.spawnTime = System.currentTimeMillis();
						skillObject.flashing = (TargetWalker.numericConstants[2] != 0);
						instance.resetWith(GameState.itemTemplates[skillObject.type.code], TargetWalker.numericConstants[0]);
						ToolCache.pauseMillis(1000L);
						if (!this.active) {
							Unit.moveTo2(originX, originY);
						}
						return;
					}
				}
				return;
			}
			if (this.active && this.moved) {
				int deltaX = instance.posX - this.savedX;
				int deltaY = instance.posY - this.savedY;
				if (deltaX < 0) {
					deltaX = -deltaX;
				}
				if (deltaY < 0) {
					deltaY = -deltaY;
				}
				if (deltaX > numericConstants[11] || deltaY > numericConstants[11]) {
					Unit.moveTo2(this.savedX, this.savedY);
				}
			}
			return;
		}
	}

	// Unpacks the constant table: every four characters form one big-endian int.
	private static void initNumericConstants() {
		if (opaqueValue != opaqueValue) {
			int value = opaqueValue;
		}
		final String packedConstants = TargetWalker.packedConstants;
		final int packedLength = TargetWalker.packedConstants.length();
		final int charsPerValue = 4;
		final int[] values = new int[packedLength / charsPerValue];
		final short offset = 0;
		int index = offset;
		while (true) {
			TargetWalker.numericConstants = values;
			if (index >= values.length) {
				break;
			}
			values[index] = (packedConstants.charAt(offset + index * charsPerValue) << 24 | packedConstants.charAt(1 + offset + index * charsPerValue) << 16 | packedConstants.charAt(2 + offset + index * charsPerValue) << 8 | packedConstants.charAt(3 + offset + index * charsPerValue));
            ++index;
		}
	}

	public final void startSimple(final int targetX, final int targetY, final boolean useRoute, final boolean scanEnabled) {
		if (opaqueValue != opaqueValue) {
			int value = opaqueValue;
		}
		super.reset();
		this.targetX = targetX;
		this.targetY = targetY;
		this.specialKey = TileMap.isSpecialKey(targetX);
		this.useRoute = useRoute;
		this.scanEnabled = scanEnabled;
		this.matchMode = TargetWalker.numericConstants[0];
		this.targetName= null;
		this.active = (TargetWalker.numericConstants[0] != 0);
		this.moved = (TargetWalker.numericConstants[0] != 0);
		this.targetId = TargetWalker.numericConstants[1];
		this.lastActionMillis = 0L;
		this.pendingLookup = (TargetWalker.numericConstants[2] != 0);
	}
	
	// Decodes an obfuscated string; the last two bytes hold a checksum, and a mismatch yields "".
	private static String decodeString(byte[] encrypted) {
		if (opaqueValue != opaqueValue) {
			int value = opaqueValue;
		}
		final int length = encrypted.length - 2;
		final byte[] decrypted = new byte[length];
		final byte[] key = {};

		for (int i = 0; i < length; i++) {
			decrypted[i] = (byte) (((encrypted[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 0xF] & 0xFF))
					- (key[i & 0xF] & 0xFF));
		}

		int hash = 0;
		for (int i = 0; i < length; i++) {
			hash = (hash * 31 + (decrypted[i] & 0xFF)) & 0xFFFF;
		}

		final int stored = ((encrypted[length] & 0xFF) << 8) | (encrypted[length + 1] & 0xFF);
		if (hash != stored)
			return "";

		try {
			return new String(decrypted, 0, length, "UTF-8");
		} catch (final Exception e) {
			return "";
		}
	}
}
