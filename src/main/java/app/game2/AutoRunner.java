package app.game2;

public final class AutoRunner extends Task {
   private String targetName = null;
   public int destination = constants[1];
   private boolean looping;
   private boolean aggressive;
   private int mode = constants[0];
   private boolean anchored;
   private int savedX;
   private int savedY;
   private long lastMoveTime;
   private long lastActionTime;
   private static int lastX;
   private static int lastY;
   private static String prefix;
   private static String specialSuffix;
   private static String prefix2;
   private static String suffix;
   private static String anchorMessage;
   private static String tileActionMessage;
   private static String skillMessage;
   private static String skillSeparator;
   private static String separatorText;
   private static String noTargetText;
   private static String activeStatus;
   private static String loopingAggressiveStatus;
   private static String aggressiveStatus;
   private static String idleStatus;
   public boolean active;
   public boolean pendingReset;
   private static String encodedConstants;
   private static int guard;
   private static int[] constants;

   private boolean isNearby(Creature creature, boolean checkDistance) {
      if (guard != guard) {
         int unused = guard;
      }

      if (creature == null) {
         return constants[0] != 0;
      }

      Creature self = Creature.getInstance();

      for (int index = constants[0]; index < GameState.creatures.size(); index++) {
         Creature other;
         if ((other = (Creature)GameState.creatures.elementAt(index)) != null && other.actorId == creature.actorId) {
            if (!checkDistance) {
               return constants[2] != 0;
            }

            int dx = other.posX - self.posX;
            int dy = other.posY - self.posY;
            if (dx < 0) {
               dx = -dx;
            }

            if (dy < 0) {
               dy = -dy;
            }

            if (dx <= constants[3] && dy <= constants[3]) {
               return constants[2] != 0;
            }

            return constants[0] != 0;
         }
      }

      return constants[0] != 0;
   }

   @Override
   public final String toString() {
      if (guard != guard) {
         int unused = guard;
      }

      return this.active ? activeStatus : (this.looping && this.aggressive ? loopingAggressiveStatus : (this.aggressive ? aggressiveStatus : idleStatus));
   }

   private static void initStrings() {
      if (guard != guard) {
         int unused = guard;
      }

      prefix = decode(new byte[]{});
      specialSuffix = decode(new byte[]{});
      prefix2 = decode(new byte[]{});
      suffix = decode(new byte[]{});
      anchorMessage = decode(new byte[]{-111, -119, 94, 55, -73, 5, -16, -57, -102, -68, 79, 111, -8, 98, -86, -46, -127, 120, -23, 35, -60, 60, 13, 113, -34, -98, 0, -54, 75, -76, 54, -41, 46, -36, -79, 60, -105});
      tileActionMessage = decode(new byte[]{});
      skillMessage = decode(new byte[]{});
      skillSeparator = decode(new byte[]{-64, -96, 25, -8, -46, 125, 62, -55, 90, 0, -68});
      separatorText = decode(new byte[]{});
      noTargetText = decode(new byte[]{});
      activeStatus = decode(new byte[]{});
      loopingAggressiveStatus = decode(new byte[]{});
      aggressiveStatus = decode(new byte[]{});
      idleStatus = decode(new byte[]{});
      encodedConstants = decode(new byte[]{});
   }

   public final void configureTarget(int targetX, int targetY, boolean looping, boolean aggressive, int mode, String name) {
      if (guard != guard) {
         int unused = guard;
      }

      super.resetState();
      this.targetX = targetX;
      this.targetY = targetY;
      this.solid = TileMap.isSolid(targetX);
      this.looping = looping;
      this.aggressive = aggressive;
      this.mode = mode == constants[2] ? constants[2] : constants[0];
      this.targetName = this.mode == constants[2] && name != null ? name : null;
      this.active = constants[0] != 0;
      this.anchored = constants[0] != 0;
      this.destination = constants[1];
      this.lastActionTime = 0L;
      this.armed = constants[2] != 0;
   }

   private Creature findTarget() {
      if (guard != guard) {
         int unused = guard;
      }

      if (this.mode == constants[2] && this.targetName != null && this.targetName.length() > 0) {
         for (int index = constants[0]; index < GameState.creatures.size(); index++) {
            Creature creature;
            if ((creature = (Creature)GameState.creatures.elementAt(index)) != null && creature.label != null && creature.label.equals(this.targetName)) {
               return creature;
            }
         }

         for (int index = constants[0]; index < GameState.groupMembers.size(); index++) {
            Item2 member;
            if ((member = (Item2)GameState.groupMembers.elementAt(index)) != null && member.target != null && member.label != null && member.label.equals(this.targetName)) {
               return member.target;
            }
         }

         return null;
      }

      if (GameState.groupMembers.size() > 0) {
         return ((Item2)GameState.groupMembers.firstElement()).target;
      }

      return null;
   }

   @Override
   public final void update() {
      if (guard != guard) {
         int unused = guard;
      }

      if (this.pendingReset) {
         this.pendingReset = constants[0] != 0;
         Task.clearTasks();
         return;
      }

      if (this.destination != constants[1]) {
         if (Task.isInterrupted()) {
            Task.handleInterrupt(constants[2] != 0);
            return;
         }

         if (TileMap.dataIndex != this.destination) {
            if (System.currentTimeMillis() - this.lastActionTime >= 3000L) {
               int destination = this.destination;
               this.configure(destination, constants[0], constants[1] != 0, constants[1] != 0);
               this.destination = destination;
               this.lastActionTime = System.currentTimeMillis();
            }
            return;
         }

         if (TileMap.isSpecialTile2(TileMap.dataIndex) || TileMap.isBlockingTerrain(TileMap.dataIndex)) {
            GameState.performAction(constants[4]);
            PacketSender.getInstance().sendShortL(constants[4]);
            PacketSender.getInstance().sendThreeBytes(constants[4], constants[2], constants[0]);
            Debug.log(prefix + this.destination + specialSuffix);
         } else {
            Debug.log(prefix2 + this.destination + suffix);
         }

         this.destination = constants[1];
         return;
      }

      if (Task.isInterrupted()) {
         Task.handleInterrupt(constants[2] != 0);
         return;
      }

      if (MainCanvas.currentScene instanceof GameState) {
         if (Creature.getInstance().posX != lastX || Creature.getInstance().posY != lastY) {
            this.lastMoveTime = System.currentTimeMillis();
            lastX = Creature.getInstance().posX;
            lastY = Creature.getInstance().posY;
         }

         // Standing still for too long: step away and come back.
         if (!this.active && System.currentTimeMillis() - this.lastMoveTime >= 30000L && !Task.isInterrupted()) {
            this.nudge(constants[1], constants[1]);
            Pauser.sleep(500L);
            Creature.canMoveTo(lastX, lastY);
            this.lastMoveTime = System.currentTimeMillis();
         }
      }

      if (this.targetX == TileMap.dataIndex && (TileMap.isSolid(this.targetX) || this.targetY == TileMap.mapVersion)) {
         Creature self = Creature.getInstance();
         if (this.active && !this.anchored) {
            this.savedX = self.posX;
            this.savedY = self.posY;
            this.anchored = constants[2] != 0;
            Debug.log(anchorMessage + this.savedX + "," + this.savedY + ")");
            if (TileMap.isSpecialTile2(TileMap.dataIndex) || TileMap.isBlockingTerrain(TileMap.dataIndex)) {
               GameState.performAction(constants[4]);
               PacketSender.getInstance().sendShortL(constants[4]);
               PacketSender.getInstance().sendThreeBytes(constants[4], constants[2], constants[0]);
               Debug.log(tileActionMessage + TileMap.dataIndex);
            }

            return;
         }

         if (GameState.groupMembers.size() > 0) {
            Creature firstTarget = ((Item2)GameState.groupMembers.firstElement()).target;
         }

         if (this.aggressive && GameState.groupMembers.size() > 0 && self.attackInfo.state == constants[5]) {
            for (int unitIndex = constants[0]; unitIndex < self.animation.size(); unitIndex++) {
               Unit2 unit;
               if ((unit = (Unit2)self.animation.elementAt(unitIndex)) != null && unit.unitType.kind == constants[6]) {
                  if (!unit.isAnimating()) {
                     for (int memberIndex = constants[0]; memberIndex < GameState.groupMembers.size(); memberIndex++) {
                        Item2 member;
                        if ((member = (Item2)GameState.groupMembers.elementAt(memberIndex)).id != self.actorId && member.target != null && member.target.energy <= 0) {
                           int returnX = self.posX;
                           int returnY = self.posY;
                           Creature memberTarget;
                           Creature.teleportTo((memberTarget = member.target).posX, memberTarget.posY);
                           PacketSender.getInstance().selectTarget(member.id);
                           unit.startTime = System.currentTimeMillis();
                           unit.blinking = constants[2] != 0;
                           self.setRenderState(GameState.skillEffects[unit.unitType.skillId], constants[0]);
                           Pauser.sleep(1000L);
                           Creature.teleportTo(returnX, returnY);
                           return;
                        }
                     }
                  }
                  break;
               }
            }
         }

         Creature target = this.findTarget();
         boolean targetReady;
         if (this.mode == constants[2]) {
            targetReady = target != null ? constants[2] != 0 : constants[0] != 0;
         } else {
            targetReady = GameState.groupMembers.size() > 0
                  && ((Item2)GameState.groupMembers.firstElement()).id != Creature.getInstance().actorId
                  && target != null
                  && this.isNearby(target, this.active)
               ? constants[2] != 0
               : constants[0] != 0;
         }

         if (this.looping && this.armed && targetReady && self.attackInfo.state == constants[5]) {
            Creature victim = target;

            for (int unitIndex = constants[0]; unitIndex < self.animation.size(); unitIndex++) {
               Unit2 unit;
               if ((unit = (Unit2)self.animation.elementAt(unitIndex)) != null && !unit.isAnimating() && (this.active ? unit.unitType.skillId == constants[7]
                     : unit.unitType.kind == constants[8] && (unit.unitType.skillId < constants[9] || unit.unitType.skillId > constants[10]))) {
                  System.currentTimeMillis();

                  for (int bulletIndex = constants[0]; bulletIndex < victim.activeBullets.size(); bulletIndex++) {
                     victim.activeBullets.elementAt(bulletIndex);
                  }

                  int returnX = self.posX;
                  int returnY = self.posY;
                  if (!this.active) {
                     Creature.teleportTo(victim.posX, victim.posY);
                     Pauser.sleep(200L);
                     Creature.teleportTo(victim.posX, victim.posY);
                  }

                  PacketSender.getInstance().sendShortK(unit.unitType.skillId);
                  PacketSender.getInstance().sendCurrentByte();
                  if (this.active) {
                     Debug.log(
                        skillMessage
                           + unit.unitType.skillId
                           + skillSeparator
                           + self.posX
                           + ","
                           + self.posY
                           + separatorText
                           + (
                              victim != null
                                 ? victim.label + "(" + victim.posX + "," + victim.posY + ")"
                                 : noTargetText
                           )
                     );
                  }

                  unit.startTime = System.currentTimeMillis();
                  unit.blinking = constants[2] != 0;
                  self.setRenderState(GameState.skillEffects[unit.unitType.skillId], constants[0]);
                  Pauser.sleep(1000L);
                  if (!this.active) {
                     Creature.teleportTo(returnX, returnY);
                  }

                  return;
               }
            }

            return;
         }

         // Pull back to the anchored spot after drifting too far.
         if (this.active && this.anchored) {
            int dx = self.posX - this.savedX;
            int dy = self.posY - this.savedY;
            if (dx < 0) {
               dx = -dx;
            }

            if (dy < 0) {
               dy = -dy;
            }

            if (dx > constants[11] || dy > constants[11]) {
               Creature.teleportTo(this.savedX, this.savedY);
            }
         }

         return;
      }

      boolean active = this.active;
      this.configureTarget(this.targetX, this.targetY, this.looping, this.aggressive, this.mode, this.targetName);
      this.active = active;
   }

   // Packs every four chars of the decoded text into one int.
   private static void initConstants() {
      if (guard != guard) {
         int unused = guard;
      }

      String encoded = encodedConstants;
      int count = encoded.length() / 4;
      constants = new int[count];

      for (int index = 0; index < count; index++) {
         constants[index] = encoded.charAt(index * 4) << 24
            | encoded.charAt(index * 4 + 1) << 16
            | encoded.charAt(index * 4 + 2) << 8
            | encoded.charAt(index * 4 + 3);
      }
   }

   public final void configure(int targetX, int targetY, boolean looping, boolean aggressive) {
      if (guard != guard) {
         int unused = guard;
      }

      super.resetState();
      this.targetX = targetX;
      this.targetY = targetY;
      this.solid = TileMap.isSolid(targetX);
      this.looping = looping;
      this.aggressive = aggressive;
      this.mode = constants[0];
      this.targetName = null;
      this.active = constants[0] != 0;
      this.anchored = constants[0] != 0;
      this.destination = constants[1];
      this.lastActionTime = 0L;
      this.armed = constants[2] != 0;
   }

   static {
      initStrings();
      initConstants();
   }

   // The last two bytes hold a 16-bit checksum of the decoded text.
   private static String decode(byte[] data) {
      if (guard != guard) {
         int unused = guard;
      }

      int length = data.length - 2;
      byte[] plain = new byte[length];
      byte[] key = new byte[]{};

      for (int index = 0; index < length; index++) {
         plain[index] = (byte)(
            (data[index] & 255 ^ index * 13 & 255 ^ key[index * 7 + 3 & 0xF] & 255) - (key[index & 0xF] & 255) & 255
         );
      }

      int checksum = 0;

      for (int index = 0; index < length; index++) {
         checksum = checksum * 31 + (plain[index] & 255) & 65535;
      }

      if (checksum != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
         return "";
      }

      try {
         return new String(plain, 0, length, "UTF-8");
      } catch (Exception e) {
         return "";
      }
   }
}
