/*
 * Shows a menu of labelled text inputs that scroll under a FlingScroller, and on command 1 sends
 * the texts of seven inputs to the client and then activates the game world. The static block
 * decodes the labels, the hints and a constant source string, then unpacks that string into the
 * int table that every method reads for sizes, indices and offsets. handleInput maps keys and
 * touches to selectedIndex and focus, and update passes key time only to focused inputs. reset
 * advances the scroll offset and copies the selector position back into selectedIndex, and draw
 * paints the box, labels and inputs through the selector transform.
 */
package app.game;

    public final class LevelMenu extends MenuScreen implements EventHandler {

        public static LevelMenu instance;
        private static String constantSource;
        private static int[] constants;
        private static String hint8, hint7, hint6, hint5, hint4, hint3, hint2;
        private static String label8, label7, label6, label5, label4, label3, label2, label0;
        private int menuX, menuY, menuWidth, menuHeight, itemHeight;
        private int itemBaseY;
        private int selectedIndex;
        private TextInput[] items;
        private String[] labels;
        public FlingScroller selector;
        private String[] hints;

        static {
            // initStrings must run first: it sets constantSource, which initConstants unpacks into
            // constants, and the constructor reads constants for every size and index.
            initStrings();
            initConstants();
        }

        public LevelMenu() {
            // items is sized by constants[0] and labels by constants[1], and labels[constants[0]]
            // is filled below, so labels needs at least one more slot than items; that last label
            // gets no TextInput.
            items = new TextInput[constants[0]];
            labels = new String[constants[1]];
            labels[constants[2]] = label2;
            labels[constants[3]] = label3;
            labels[constants[4]] = label4;
            labels[constants[5]] = label5;
            labels[constants[6]] = label6;
            labels[constants[7]] = label7;
            labels[constants[8]] = label8;
            labels[constants[0]] = label0;
            hints = new String[constants[1]];
            hints[constants[2]] = hint2;
            hints[constants[3]] = hint3;
            hints[constants[4]] = hint4;
            hints[constants[5]] = hint5;
            hints[constants[6]] = hint6;
            hints[constants[7]] = hint7;
            hints[constants[8]] = hint8;
            // The slot past the last input gets an empty hint, since the loop below reads hints
            // only for indices below items.length.
            hints[constants[0]] = "";
            selector = new FlingScroller();
            // instance always points at the most recently constructed menu.
            instance = this;
            // itemHeight is actually used as each input's width, and itemBaseY as each input's
            // left edge: cellWidth minus itemHeight divided by constants[4].
            menuX = GameScreen2.cellWidth - constants[9];
            menuY = constants[10];
            menuWidth = constants[11];
            menuHeight = GameScreen2.screenHeight - constants[12];
            itemHeight = menuWidth - constants[12];
            itemBaseY = GameScreen2.cellWidth - itemHeight / constants[4];
            for (int i = constants[2]; i < items.length; i++) {
                items[i] = new TextInput();
                items[i].initialText = labels[i];
                items[i].left = itemBaseY;
                // Input rows are spaced constants[13] apart and offset by constants[3] rows, the
                // same row top that draw uses for the labels and the same item size it gives the
                // selector.
                items[i].top = (i + constants[3]) * constants[13];
                items[i].width = itemHeight;
                items[i].height = MenuScreen.panelX + constants[4];
                // Every input starts with focused = (constants[2] != 0), then input 0 alone is set
                // to (constants[3] != 0), so the first input can start focused apart from the
                // rest.
                items[i].focused = constants[2] != 0;
                items[i].setInputMode(constants[5]);
                items[i].setText(hints[i]);
                if (i == 0) {
                    items[i].focused = constants[3] != 0;
                }
            }
            // The button is built with this menu passed as its EventHandler.
            leftNeighbor = new Button(StringTable2.initialIndex, this, constants[3], null);
        }

        @Override
        public final void reset() {
            super.reset();
            // scrollOffset grows by constants[3] per call and wraps back to constants[9] once it
            // passes screenWidth * constants[5] + constants[9].
            GameWorld.scrollOffset += constants[3];
            if (GameWorld.scrollOffset > GameScreen2.screenWidth * constants[5] + constants[9]) {
                GameWorld.scrollOffset = constants[9];
            }
            for (int i = constants[2]; i < items.length; i++) {
                items[i].update();
            }
            ScrollResult r = new ScrollResult();
            r = selector.step();
            // Only while the selector is flinging or has moved does its position overwrite
            // selectedIndex, so key and touch choices persist while the list is idle; the byte
            // cast truncates, e.g. position 300 becomes 44.
            if (r.flinging || r.moved) {
                selectedIndex = (byte) r.position;
            }
            selector.advance();
            // At index constants[14], every input gets the same focus value that handleInput uses
            // to clear focus.
            if (selectedIndex == constants[14]) {
                for (int i = constants[2]; i < items.length; i++) {
                    items[i].focused = constants[2] != 0;
                }

            }
        }

        @Override
        public final void handleInput() {
            // The key at constants[4] steps back and the key at constants[1] steps forward by
            // constants[3]; going below 0 wraps to labels.length, going past labels.length wraps
            // to constants[2], and the scroller target follows as selectedIndex * itemSize.
            if (GameScreen2.keyDownState[constants[4]]) {
                selectedIndex -= constants[3];
                if (selectedIndex < 0) {
                    selectedIndex = labels.length;
                }
                selector.clampTarget(selectedIndex * selector.itemSize);
            } else if (GameScreen2.keyDownState[constants[1]]) {
                selectedIndex += constants[3];
                if (selectedIndex > labels.length) {
                    selectedIndex = constants[2];
                }
                selector.clampTarget(selectedIndex * selector.itemSize);
            }
            // After either key, focus is cleared from every input and given back only if
            // selectedIndex indexes an input; label-only rows at or past items.length leave all
            // inputs unfocused.
            if ((GameScreen2.keyDownState[constants[4]] || GameScreen2.keyDownState[constants[1]])) {
                GameScreen2.clearKeyStates();
                for (int i = constants[2]; i < items.length; i++) {
                    items[i].focused = constants[2] != 0;
                }
                if (selectedIndex < items.length) {
                    items[selectedIndex].focused = constants[3] != 0;
                }
                selector.clampTarget(selectedIndex * selector.itemSize);
            }

            // A touch inside the menu box selects the input whose rectangle holds the pointer;
            // with overlapping rectangles the last in array order wins. Touch changes
            // selectedIndex but not focus.
            if (GameScreen2.isPointerInRect(menuX, menuY, menuWidth, menuHeight) && GameScreen2.isTouched) {
                for (int i = constants[2]; i < items.length; i++) {
                    if (GameScreen2.isPointerInRect(items[i].left, items[i].top, items[i].width, items[i].height)) {
                        selectedIndex = i;
                    }
                }

            }
            super.handleInput();
            // Key states are cleared after the base class has handled input.
            GameScreen2.clearKeyStates();
        }

        @Override
        public final void update(int delta) {
            super.update(delta);
            for (int i = constants[2]; i < items.length; i++) {
                // Only focused inputs get handleKey(delta); unfocused ones ignore it.
                if (items[i].focused) {
                    items[i].handleKey(delta);
                }
            }
        }

        @Override
        public final void draw(ScaledGraphics g) {
            g.setColor(constants[2]);
            g.fillRect(constants[2], constants[2], GameScreen2.screenWidth, GameScreen2.screenHeight);
            GameScreen2.drawHud(g);
            WidgetPainter.drawBevelBox(menuX, menuY, menuWidth, menuHeight, g);
            BitmapFont.fontBold.drawText(g, StringTable2.initialIndex, GameScreen2.cellWidth, menuY + constants[10], constants[4]);
            // The selector is set up again on every draw with labels.length entries of size
            // constants[13] over the box area below a header of height constants[15]; its
            // transform then shifts the labels and inputs drawn after it.
            selector.setup(labels.length, constants[13], menuX, menuY + constants[15], menuWidth, menuHeight - constants[15], constants[3] != 0, constants[2]);
            selector.applyRectTransform(g, menuX, menuY + constants[15], menuWidth, menuHeight - constants[15]);
            for (int i = constants[2]; i < labels.length; i++) {
                // The final label uses fontLarge and the rest fontLabel, each drawn constants[16]
                // above its row top.
                if (i != labels.length - constants[3]) {
                    BitmapFont.fontLabel.drawText(g, labels[i], GameScreen2.cellWidth, (i + constants[3]) * constants[13] - constants[16], constants[4]);
                } else {
                    BitmapFont.fontLarge.drawText(g, labels[i], GameScreen2.cellWidth, (i + constants[3]) * constants[13] - constants[16], constants[4]);
                }
            }
            for (int i = constants[2]; i < items.length; i++) {
                items[i].paintContent(g);
            }
            // super.draw runs last, so the base class's elements are painted over the menu.
            super.draw(g);
        }

        // Decodes an encoded string; the last two bytes hold a checksum, "" is returned on mismatch.
        private static String decodeString5(byte[] enc) {
            // n leaves out the two trailing checksum bytes.
            int n = enc.length - 2;
            byte[] out = new byte[n];
            byte[] key = new byte[0];
            for (int i = 0; i < n; i++) {
                out[i] = (byte) ((((enc[i] & 0xFF) ^ ((i * 13) & 0xFF)) ^ (key[(i * 7 + 3) & 0xF] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
            }
            // The checksum is sum = sum * 31 + byte, kept to 16 bits; e.g. decoded bytes 1, 2 give
            // 1 and then 33, which must equal the unsigned enc[n] * 256 + enc[n + 1].
            int sum = 0;
            for (int i = 0; i < n; i++) {
                sum = (sum * 31 + (out[i] & 0xFF)) & 0xFFFF;
            }
            int expected = ((enc[n] & 0xFF) << 8) | (enc[n + 1] & 0xFF);
            if (sum != expected) {
                return "";
            }
            try {
                // A failed UTF-8 conversion also yields an empty string.
                return new String(out, 0, n, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public final void activate() {
            super.activate();
            // The selector is reset on each activation, so the list does not keep its earlier
            // scroll state.
            selector.reset();
        }

        private static void initConstants() {
            String d = constantSource;
            // Each four chars become one int with the first char in the high position, e.g. chars
            // 0, 0, 1, 2 give 258; a trailing group of fewer than four chars is dropped.
            int n = d.length() / 4;
            constants = new int[n];
            for (int i = 0; i < n; i++) {
                constants[i] = (d.charAt(i * 4) << 24) | (d.charAt(i * 4 + 1) << 16)
                        | (d.charAt(i * 4 + 2) << 8) | d.charAt(i * 4 + 3);
            }
        }

        private static void initStrings() {
            // Each string is decoded once at class load, and any entry that fails its checksum
            // becomes an empty string.
            label2 = decodeString5(new byte[]{});
            label3 = decodeString5(new byte[]{});
            label4 = decodeString5(new byte[]{72, -4, -100, -2, 84, -3, 88, 46, 20, -43, 60, 0, 78, 5, -99, 86, 108, -13, 22, -52, 65, -85, 8, 105, 62, -121, -19, -90, -15});
            label5 = decodeString5(new byte[]{});
            label6 = decodeString5(new byte[]{});
            label7 = decodeString5(new byte[]{});
            label8 = decodeString5(new byte[]{});
            label0 = decodeString5(new byte[]{});
            hint2 = decodeString5(new byte[]{});
            hint3 = decodeString5(new byte[]{});
            hint4 = decodeString5(new byte[]{});
            hint5 = decodeString5(new byte[]{});
            hint6 = decodeString5(new byte[]{});
            hint7 = decodeString5(new byte[]{});
            hint8 = decodeString5(new byte[]{});
            constantSource = decodeString5(new byte[]{});
        }

        @Override
        public final void handleCommand(int type, Object data) {
            switch (type) {
                case 1:
                    // Command 1 sends the texts of the seven inputs indexed by constants[2]
                    // through constants[8], so each of those must be below items.length. It then
                    // sets GameScreen2.isLocked from constants[2] and activates the game world;
                    // other types do nothing.
                    Client.getInstance().sendSevenStrings(items[constants[2]].getText(), items[constants[3]].getText(), items[constants[4]].getText(), items[constants[5]].getText(), items[constants[6]].getText(), items[constants[7]].getText(), items[constants[8]].getText());
                    GameScreen2.isLocked = constants[2] != 0;
                    GameWorld.getInstance().activate();
            }
        }
    }
