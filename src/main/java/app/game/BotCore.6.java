package app.game;

public final class BotCore implements Runnable {
  private static String text01;

  private static String statusIdleText;

  private static String text03;

  private static String text04;

  private static String logPrefixStart;

  private static String text06;

  private static String text07;

  private static String text08;

  private static String text09;

  private static String text10;

  private static String text11;

  private static String text12;

  private static String text13;

  private static String text14;

  private static String text15;

  private static String text16;

  private static String text17;

  private static String text18;

  private static String text19;

  private static String text20;

  private static String text21;

  private static String unitSuffix;

  private static String separatorText2;

  private static String text24;

  private static String text25;

  private static int opaqueGuard;

  private static String text27;

  private static String text28;

  private static String text29;

  private static String text30;

  private static String text31;

  private static String suffixClose;

  private static String text33;

  private static String text34;

  private static String text35;

  private static String text36;

  private static String text37;

  private static String kindTextA;

  private static String text39;

  private static String progressPrefix;

  private static String text41;

  private static String text42;

  private static String text43;

  private static String text44;

  private static String statusSuffix;

  private static String text46;

  private static String text47;

  private static String text48;

  private static String progressPrefixB;

  private static String text50;

  private static String text51;

  private static String text52;

  private static String text53;

  private static String text54;

  private static String text55;

  private static String text56;

  private static String text57;

  private static String text58;

  private static String suffixTail;

  private static String text60;

  private static String text61;

  private static String text62;

  private static String text63;

  private static String text64;

  private static String settingsKey;

  private static String text66;

  private static String text67;

  private static String text68;

  private static String text69;

  private static String text70;

  private static String text71;

  private static String text72;

  private static String text73;

  private static String text74;

  private static String text75;

  private static String text76;

  private static String text77;

  private static String text78;

  private static String text79;

  private static String text80;

  private static String text81;

  private static String text82;

  private static String text83;

  private static String text84;

  private static String text85;

  private static String text86;

  private static String text87;

  private static String text88;

  private static String text89;

  private static String text90;

  private static String text91;

  private static String text92;

  private static String text93;

  private static String text94;

  private static String text95;

  private static String statusTextB;

  private static String text97;

  private static String text98;

  private static String text99;

  private static String separatorText;

  private static String text101;

  private static String text102;

  private static String text103;

  private static String text104;

  private static String text105;

  private static String text106;

  private static String text107;

  private static String kindTextB;

  private static String text109;

  private static String text110;

  private static String text111;

  private static String text112;

  private static String text113;

  private static String text114;

  private static String text115;

  private static String text116;

  private static String text117;

  private static String text118;

  private static String text119;

  private static String text120;

  private static String text121;

  private static String text122;

  private static String text123;

  private static String text124;

  private static String text125;

  private static String noNameText;

  private static String text127;

  private static String text128;

  private static String text129;

  private static String text130;

  private static String text131;

  private static String text132;

  private static String text133;

  private static String text134;

  // Decodes the class's string constants from their encoded byte forms.
  private static void initConstants() {
    if (opaqueGuard != opaqueGuard) {
      int g = opaqueGuard;
    }
    text76 = unpackChecksummedString(new byte[] {});
    saveFileName = unpackChecksummedString(new byte[] {});
    text135 = unpackChecksummedString(new byte[] {});
    text136 = unpackChecksummedString(new byte[] {});
    text16 = unpackChecksummedString(new byte[] {});
    text137 = unpackChecksummedString(new byte[] {});
    text138 = unpackChecksummedString(new byte[] {});
    text43 = unpackChecksummedString(new byte[] {});
    text139 = unpackChecksummedString(new byte[] {});
    text69 = unpackChecksummedString(new byte[] {});
    text06 = unpackChecksummedString(new byte[] {});
    text140 = unpackChecksummedString(new byte[] {});
    text133 = unpackChecksummedString(new byte[] {});
    logPrefixStart = unpackChecksummedString(new byte[] {});
    nullScreenText = unpackChecksummedString(new byte[] {});
    statusSuffix = unpackChecksummedString(new byte[] {});
    kindTextA = unpackChecksummedString(new byte[] {});
    byte[] kindTextBBytes = new byte[5];
    kindTextBBytes[0] = 51;
    kindTextBBytes[1] = 123;
    kindTextBBytes[2] = -16;
    kindTextBBytes[3] = -93;
    kindTextB = unpackChecksummedString(kindTextBBytes);
    text141 = unpackChecksummedString(new byte[] {});
    text142 = unpackChecksummedString(new byte[] {});
    progressPrefix = unpackChecksummedString(new byte[] {});
    separatorText2 = unpackChecksummedString(new byte[] {});
    byte[] suffixTailBytes = new byte[25];
    suffixTailBytes[0] = -123;
    suffixTailBytes[1] = 71;
    suffixTailBytes[2] = 49;
    suffixTailBytes[3] = -26;
    suffixTailBytes[4] = -89;
    suffixTailBytes[5] = -87;
    suffixTailBytes[7] = 90;
    suffixTailBytes[8] = -110;
    suffixTailBytes[9] = 72;
    suffixTailBytes[10] = -117;
    suffixTailBytes[11] = -9;
    suffixTailBytes[12] = 83;
    suffixTailBytes[13] = 16;
    suffixTailBytes[14] = -55;
    suffixTailBytes[15] = 22;
    suffixTailBytes[16] = -20;
    suffixTailBytes[17] = -102;
    suffixTailBytes[18] = 51;
    suffixTailBytes[19] = 12;
    suffixTailBytes[20] = 73;
    suffixTailBytes[21] = 42;
    suffixTailBytes[22] = 73;
    suffixTailBytes[23] = 18;
    suffixTailBytes[24] = 97;
    suffixTail = unpackChecksummedString(suffixTailBytes);
    progressPrefixB = unpackChecksummedString(new byte[] {});
    byte[] suffixCloseBytes = new byte[20];
    suffixCloseBytes[0] = -123;
    suffixCloseBytes[1] = 71;
    suffixCloseBytes[2] = 49;
    suffixCloseBytes[3] = -26;
    suffixCloseBytes[4] = -89;
    suffixCloseBytes[5] = -87;
    suffixCloseBytes[7] = 90;
    suffixCloseBytes[8] = -110;
    suffixCloseBytes[9] = 72;
    suffixCloseBytes[10] = -117;
    suffixCloseBytes[11] = -9;
    suffixCloseBytes[12] = 83;
    suffixCloseBytes[13] = 16;
    suffixCloseBytes[14] = -55;
    suffixCloseBytes[15] = 22;
    suffixCloseBytes[16] = -20;
    suffixCloseBytes[17] = -111;
    suffixCloseBytes[18] = -111;
    suffixCloseBytes[19] = 11;
    suffixClose = unpackChecksummedString(suffixCloseBytes);
    statusTextB = unpackChecksummedString(new byte[] {});
    byte[] statusIdleBytes = new byte[69];
    statusIdleBytes[0] = -42;
    statusIdleBytes[1] = 61;
    statusIdleBytes[2] = 112;
    statusIdleBytes[3] = -114;
    statusIdleBytes[4] = -101;
    statusIdleBytes[5] = -69;
    statusIdleBytes[6] = 74;
    statusIdleBytes[7] = -100;
    statusIdleBytes[8] = -115;
    statusIdleBytes[9] = -76;
    statusIdleBytes[10] = 43;
    statusIdleBytes[11] = 125;
    statusIdleBytes[12] = -110;
    statusIdleBytes[13] = 123;
    statusIdleBytes[14] = 15;
    statusIdleBytes[15] = -54;
    statusIdleBytes[16] = -94;
    statusIdleBytes[17] = -18;
    statusIdleBytes[18] = -63;
    statusIdleBytes[20] = 107;
    statusIdleBytes[21] = 45;
    statusIdleBytes[22] = -99;
    statusIdleBytes[23] = -29;
    statusIdleBytes[24] = 118;
    statusIdleBytes[25] = -121;
    statusIdleBytes[26] = -7;
    statusIdleBytes[27] = -44;
    statusIdleBytes[28] = -119;
    statusIdleBytes[29] = -100;
    statusIdleBytes[30] = 120;
    statusIdleBytes[31] = 12;
    statusIdleBytes[32] = -104;
    statusIdleBytes[33] = -94;
    statusIdleBytes[34] = -48;
    statusIdleBytes[35] = 111;
    statusIdleBytes[36] = 127;
    statusIdleBytes[37] = 71;
    statusIdleBytes[38] = -71;
    statusIdleBytes[39] = -69;
    statusIdleBytes[40] = 43;
    statusIdleBytes[41] = 29;
    statusIdleBytes[42] = -120;
    statusIdleBytes[43] = -25;
    statusIdleBytes[44] = -124;
    statusIdleBytes[45] = -99;
    statusIdleBytes[46] = -51;
    statusIdleBytes[47] = 113;
    statusIdleBytes[48] = 66;
    statusIdleBytes[49] = 58;
    statusIdleBytes[50] = -98;
    statusIdleBytes[51] = -108;
    statusIdleBytes[52] = 74;
    statusIdleBytes[53] = 72;
    statusIdleBytes[54] = -16;
    statusIdleBytes[56] = -106;
    statusIdleBytes[57] = -42;
    statusIdleBytes[58] = 47;
    statusIdleBytes[59] = -103;
    statusIdleBytes[60] = -14;
    statusIdleBytes[61] = 74;
    statusIdleBytes[62] = -75;
    statusIdleBytes[63] = -43;
    statusIdleBytes[64] = 115;
    statusIdleBytes[65] = 67;
    statusIdleBytes[66] = 72;
    statusIdleBytes[67] = -56;
    statusIdleBytes[68] = 113;
    statusIdleText = unpackChecksummedString(statusIdleBytes);
    text257 = unpackChecksummedString(new byte[] {});
    byte[] profileFileNameBytes = new byte[10];
    profileFileNameBytes[0] = 43;
    profileFileNameBytes[2] = 16;
    profileFileNameBytes[3] = -47;
    profileFileNameBytes[4] = -88;
    profileFileNameBytes[5] = -74;
    profileFileNameBytes[6] = 58;
    profileFileNameBytes[7] = -82;
    profileFileNameBytes[8] = 91;
    profileFileNameBytes[9] = -25;
    profileFileName = unpackChecksummedString(profileFileNameBytes);
    byte[] settingsKeyBytes = new byte[15];
    settingsKeyBytes[0] = 43;
    settingsKeyBytes[2] = 16;
    settingsKeyBytes[3] = -47;
    settingsKeyBytes[4] = -88;
    settingsKeyBytes[5] = -74;
    settingsKeyBytes[6] = 44;
    settingsKeyBytes[7] = -81;
    settingsKeyBytes[8] = -100;
    settingsKeyBytes[9] = -76;
    settingsKeyBytes[10] = 14;
    settingsKeyBytes[11] = -119;
    settingsKeyBytes[12] = 45;
    settingsKeyBytes[13] = 91;
    settingsKeyBytes[14] = 14;
    settingsKey = unpackChecksummedString(settingsKeyBytes);
    noNameText = unpackChecksummedString(new byte[] {});
    nameTextPrefix = unpackChecksummedString(new byte[] {});
    text143 = unpackChecksummedString(new byte[] {});
    text144 = unpackChecksummedString(new byte[] {});
    unitSuffixEnd = unpackChecksummedString(new byte[] {});
    messagePrefix = unpackChecksummedString(new byte[] {});
    separatorText = unpackChecksummedString(new byte[] {});
    unitSuffix = unpackChecksummedString(new byte[] {});
    byte[] text62Bytes = new byte[26];
    text62Bytes[0] = -53;
    text62Bytes[1] = -119;
    text62Bytes[2] = -97;
    text62Bytes[3] = -103;
    text62Bytes[4] = -88;
    text62Bytes[5] = -25;
    text62Bytes[6] = 26;
    text62Bytes[7] = -110;
    text62Bytes[8] = 97;
    text62Bytes[10] = 104;
    text62Bytes[11] = -80;
    text62Bytes[12] = -110;
    text62Bytes[13] = 104;
    text62Bytes[14] = 15;
    text62Bytes[15] = -55;
    text62Bytes[16] = -90;
    text62Bytes[17] = -102;
    text62Bytes[18] = 62;
    text62Bytes[19] = 13;
    text62Bytes[20] = 107;
    text62Bytes[21] = 82;
    text62Bytes[22] = -77;
    text62Bytes[23] = -40;
    text62Bytes[24] = -22;
    text62Bytes[25] = 122;
    text62 = unpackChecksummedString(text62Bytes);
    byte[] text145Bytes = new byte[26];
    text145Bytes[0] = -53;
    text145Bytes[1] = -119;
    text145Bytes[2] = -97;
    text145Bytes[3] = -103;
    text145Bytes[4] = -88;
    text145Bytes[5] = -25;
    text145Bytes[6] = 26;
    text145Bytes[7] = -110;
    text145Bytes[8] = 97;
    text145Bytes[10] = 104;
    text145Bytes[11] = -80;
    text145Bytes[12] = -110;
    text145Bytes[13] = -120;
    text145Bytes[14] = 15;
    text145Bytes[15] = -55;
    text145Bytes[16] = -90;
    text145Bytes[17] = -102;
    text145Bytes[18] = 62;
    text145Bytes[19] = 13;
    text145Bytes[20] = 107;
    text145Bytes[21] = 82;
    text145Bytes[22] = -77;
    text145Bytes[23] = -40;
    text145Bytes[24] = -110;
    text145Bytes[25] = 90;
    text145 = unpackChecksummedString(text145Bytes);
    text146 = unpackChecksummedString(new byte[] {});
    text95 = unpackChecksummedString(new byte[] {});
    text147 = unpackChecksummedString(new byte[] {});
    text48 = unpackChecksummedString(new byte[] {});
    text09 = unpackChecksummedString(new byte[] {});
    text148 = unpackChecksummedString(new byte[] {});
    text149 = unpackChecksummedString(new byte[] {});
    text150 = unpackChecksummedString(new byte[] {});
    text67 = unpackChecksummedString(new byte[] {});
    text151 = unpackChecksummedString(new byte[] {});
    text29 = unpackChecksummedString(new byte[] {});
    text152 = unpackChecksummedString(new byte[] {});
    text54 = unpackChecksummedString(new byte[] {});
    text153 = unpackChecksummedString(new byte[] {});
    text154 = unpackChecksummedString(new byte[] {});
    text155 = unpackChecksummedString(new byte[] {});
    text156 = unpackChecksummedString(new byte[] {});
    text157 = unpackChecksummedString(new byte[] {});
    text102 = unpackChecksummedString(new byte[] {});
    text158 = unpackChecksummedString(new byte[] {});
    text07 = unpackChecksummedString(new byte[] {});
    text159 = unpackChecksummedString(new byte[] {});
    text160 = unpackChecksummedString(new byte[] {});
    text111 = unpackChecksummedString(new byte[] {});
    text161 = unpackChecksummedString(new byte[] {});
    text109 = unpackChecksummedString(new byte[] {});
    text68 = unpackChecksummedString(new byte[] {});
    text50 = unpackChecksummedString(new byte[] {});
    text162 = unpackChecksummedString(new byte[] {});
    byte[] text79Bytes = new byte[28];
    text79Bytes[0] = -41;
    text79Bytes[1] = 13;
    text79Bytes[2] = -58;
    text79Bytes[3] = -31;
    text79Bytes[4] = -88;
    text79Bytes[5] = -25;
    text79Bytes[7] = -101;
    text79Bytes[8] = -101;
    text79Bytes[9] = -75;
    text79Bytes[10] = -31;
    text79Bytes[11] = -69;
    text79Bytes[12] = 83;
    text79Bytes[13] = 19;
    text79Bytes[14] = 49;
    text79Bytes[15] = 23;
    text79Bytes[16] = 85;
    text79Bytes[17] = -42;
    text79Bytes[19] = 10;
    text79Bytes[20] = 44;
    text79Bytes[21] = -22;
    text79Bytes[22] = 87;
    text79Bytes[23] = -29;
    text79Bytes[24] = -54;
    text79Bytes[25] = 126;
    text79Bytes[26] = -115;
    text79Bytes[27] = -125;
    text79 = unpackChecksummedString(text79Bytes);
    text72 = unpackChecksummedString(new byte[] {});
    text163 = unpackChecksummedString(new byte[] {});
    text164 = unpackChecksummedString(new byte[] {});
    text165 = unpackChecksummedString(new byte[] {});
    text58 = unpackChecksummedString(new byte[] {});
    text166 = unpackChecksummedString(new byte[] {});
    text167 = unpackChecksummedString(new byte[] {});
    text24 = unpackChecksummedString(new byte[] {});
    text127 = unpackChecksummedString(new byte[] {});
    text71 = unpackChecksummedString(new byte[] {});
    text168 = unpackChecksummedString(new byte[] {});
    text39 = unpackChecksummedString(new byte[] {});
    text169 = unpackChecksummedString(new byte[] {});
    text170 = unpackChecksummedString(new byte[] {});
    text18 = unpackChecksummedString(new byte[] {});
    text33 = unpackChecksummedString(new byte[] {});
    text171 = unpackChecksummedString(new byte[] {});
    text172 = unpackChecksummedString(new byte[] {});
    text173 = unpackChecksummedString(new byte[] {});
    text174 = unpackChecksummedString(new byte[] {});
    text175 = unpackChecksummedString(new byte[] {});
    text113 = unpackChecksummedString(new byte[] {});
    text132 = unpackChecksummedString(new byte[] {});
    text20 = unpackChecksummedString(new byte[] {});
    text10 = unpackChecksummedString(new byte[] {});
    text25 = unpackChecksummedString(new byte[] {});
    text176 = unpackChecksummedString(new byte[] {});
    byte[] text36Bytes = new byte[47];
    text36Bytes[0] = -25;
    text36Bytes[1] = -119;
    text36Bytes[2] = -97;
    text36Bytes[3] = -91;
    text36Bytes[4] = -82;
    text36Bytes[5] = -25;
    text36Bytes[6] = 26;
    text36Bytes[7] = -110;
    text36Bytes[8] = 97;
    text36Bytes[10] = 110;
    text36Bytes[11] = -116;
    text36Bytes[12] = -110;
    text36Bytes[13] = 25;
    text36Bytes[14] = -33;
    text36Bytes[15] = -29;
    text36Bytes[16] = -80;
    text36Bytes[17] = 17;
    text36Bytes[18] = 51;
    text36Bytes[19] = 51;
    text36Bytes[20] = 44;
    text36Bytes[21] = 116;
    text36Bytes[22] = -121;
    text36Bytes[23] = -87;
    text36Bytes[24] = 118;
    text36Bytes[25] = 118;
    text36Bytes[26] = -113;
    text36Bytes[27] = 57;
    text36Bytes[28] = -110;
    text36Bytes[29] = 42;
    text36Bytes[30] = 21;
    text36Bytes[31] = 119;
    text36Bytes[32] = -109;
    text36Bytes[33] = -93;
    text36Bytes[34] = -111;
    text36Bytes[35] = 96;
    text36Bytes[36] = 107;
    text36Bytes[37] = -124;
    text36Bytes[38] = 119;
    text36Bytes[39] = 29;
    text36Bytes[40] = 70;
    text36Bytes[41] = -7;
    text36Bytes[42] = -4;
    text36Bytes[43] = 27;
    text36Bytes[44] = -123;
    text36Bytes[45] = -84;
    text36Bytes[46] = -112;
    text36 = unpackChecksummedString(text36Bytes);
    text177 = unpackChecksummedString(new byte[] {});
    text15 = unpackChecksummedString(new byte[] {});
    text107 = unpackChecksummedString(new byte[] {});
    text19 = unpackChecksummedString(new byte[] {});
    text178 = unpackChecksummedString(new byte[] {});
    text47 = unpackChecksummedString(new byte[] {});
    byte[] text87Bytes = new byte[31];
    text87Bytes[0] = -55;
    text87Bytes[1] = -119;
    text87Bytes[2] = -97;
    text87Bytes[3] = -101;
    text87Bytes[4] = -88;
    text87Bytes[5] = -25;
    text87Bytes[6] = 13;
    text87Bytes[7] = -81;
    text87Bytes[8] = -110;
    text87Bytes[9] = 75;
    text87Bytes[10] = -31;
    text87Bytes[11] = -21;
    text87Bytes[12] = 3;
    text87Bytes[13] = 24;
    text87Bytes[14] = -49;
    text87Bytes[15] = 22;
    text87Bytes[16] = -19;
    text87Bytes[17] = -102;
    text87Bytes[19] = 13;
    text87Bytes[20] = 44;
    text87Bytes[21] = -11;
    text87Bytes[22] = -35;
    text87Bytes[23] = -108;
    text87Bytes[24] = 5;
    text87Bytes[25] = 118;
    text87Bytes[26] = 49;
    text87Bytes[27] = 103;
    text87Bytes[28] = -39;
    text87Bytes[29] = 103;
    text87Bytes[30] = -103;
    text87 = unpackChecksummedString(text87Bytes);
    byte[] text179Bytes = new byte[31];
    text179Bytes[0] = -25;
    text179Bytes[1] = -119;
    text179Bytes[2] = -97;
    text179Bytes[3] = -103;
    text179Bytes[4] = -88;
    text179Bytes[5] = -25;
    text179Bytes[6] = 13;
    text179Bytes[7] = -81;
    text179Bytes[8] = -110;
    text179Bytes[9] = 75;
    text179Bytes[10] = -31;
    text179Bytes[11] = -21;
    text179Bytes[12] = 3;
    text179Bytes[13] = 24;
    text179Bytes[14] = -49;
    text179Bytes[15] = 22;
    text179Bytes[16] = -19;
    text179Bytes[17] = -102;
    text179Bytes[19] = 13;
    text179Bytes[20] = 44;
    text179Bytes[21] = -11;
    text179Bytes[22] = -35;
    text179Bytes[23] = -108;
    text179Bytes[24] = 5;
    text179Bytes[25] = 118;
    text179Bytes[26] = 49;
    text179Bytes[27] = 103;
    text179Bytes[28] = -39;
    text179Bytes[29] = -80;
    text179Bytes[30] = 73;
    text179 = unpackChecksummedString(text179Bytes);
    text77 = unpackChecksummedString(new byte[] {});
    text180 = unpackChecksummedString(new byte[] {});
    text181 = unpackChecksummedString(new byte[] {});
    text03 = unpackChecksummedString(new byte[] {});
    text182 = unpackChecksummedString(new byte[] {});
    text183 = unpackChecksummedString(new byte[] {});
    text184 = unpackChecksummedString(new byte[] {});
    text185 = unpackChecksummedString(new byte[] {});
    text81 = unpackChecksummedString(new byte[] {});
    text12 = unpackChecksummedString(new byte[] {});
    byte[] text186Bytes = new byte[64];
    text186Bytes[0] = -35;
    text186Bytes[1] = -17;
    text186Bytes[2] = -74;
    text186Bytes[3] = -51;
    text186Bytes[4] = 28;
    text186Bytes[5] = 11;
    text186Bytes[6] = -3;
    text186Bytes[7] = 27;
    text186Bytes[8] = 75;
    text186Bytes[9] = 113;
    text186Bytes[10] = 83;
    text186Bytes[11] = -114;
    text186Bytes[12] = -110;
    text186Bytes[13] = -6;
    text186Bytes[14] = 37;
    text186Bytes[15] = 37;
    text186Bytes[16] = 85;
    text186Bytes[17] = -42;
    text186Bytes[18] = 102;
    text186Bytes[19] = 116;
    text186Bytes[20] = -98;
    text186Bytes[21] = -2;
    text186Bytes[22] = 26;
    text186Bytes[23] = -30;
    text186Bytes[24] = -57;
    text186Bytes[25] = 9;
    text186Bytes[26] = 87;
    text186Bytes[27] = 46;
    text186Bytes[28] = 33;
    text186Bytes[29] = 101;
    text186Bytes[30] = -52;
    text186Bytes[31] = 66;
    text186Bytes[32] = -5;
    text186Bytes[33] = 90;
    text186Bytes[34] = -48;
    text186Bytes[35] = 111;
    text186Bytes[36] = 127;
    text186Bytes[37] = 17;
    text186Bytes[38] = -93;
    text186Bytes[39] = -6;
    text186Bytes[40] = 34;
    text186Bytes[41] = 9;
    text186Bytes[43] = 66;
    text186Bytes[44] = -111;
    text186Bytes[45] = 85;
    text186Bytes[46] = 20;
    text186Bytes[47] = 94;
    text186Bytes[48] = 5;
    text186Bytes[49] = 77;
    text186Bytes[50] = -95;
    text186Bytes[51] = 96;
    text186Bytes[52] = -53;
    text186Bytes[53] = -14;
    text186Bytes[54] = 9;
    text186Bytes[55] = 11;
    text186Bytes[56] = -106;
    text186Bytes[57] = -122;
    text186Bytes[59] = 116;
    text186Bytes[60] = -23;
    text186Bytes[61] = -126;
    text186Bytes[62] = 115;
    text186Bytes[63] = -86;
    text186 = unpackChecksummedString(text186Bytes);
    text41 = unpackChecksummedString(new byte[] {});
    text106 = unpackChecksummedString(new byte[] {});
    text74 = unpackChecksummedString(new byte[] {});
    byte[] text187Bytes = new byte[11];
    text187Bytes[0] = -26;
    text187Bytes[1] = 15;
    text187Bytes[2] = -59;
    text187Bytes[3] = 36;
    text187Bytes[4] = -50;
    text187Bytes[5] = -105;
    text187Bytes[6] = 47;
    text187Bytes[7] = 100;
    text187Bytes[8] = 38;
    text187Bytes[10] = 121;
    text187 = unpackChecksummedString(text187Bytes);
    text188 = unpackChecksummedString(new byte[] {});
    text110 = unpackChecksummedString(new byte[] {});
    text124 = unpackChecksummedString(new byte[] {});
    text189 = unpackChecksummedString(new byte[] {});
    text190 = unpackChecksummedString(new byte[] {});
    text99 = unpackChecksummedString(new byte[] {});
    text191 = unpackChecksummedString(new byte[] {});
    text192 = unpackChecksummedString(new byte[] {});
    text193 = unpackChecksummedString(new byte[] {});
    text194 = unpackChecksummedString(new byte[] {});
    text82 = unpackChecksummedString(new byte[] {});
    text93 = unpackChecksummedString(new byte[] {});
    text130 = unpackChecksummedString(new byte[] {});
    text195 = unpackChecksummedString(new byte[] {});
    text31 = unpackChecksummedString(new byte[] {});
    text17 = unpackChecksummedString(new byte[] {});
    text196 = unpackChecksummedString(new byte[] {});
    text134 = unpackChecksummedString(new byte[] {});
    text197 = unpackChecksummedString(new byte[] {});
    text64 = unpackChecksummedString(new byte[] {});
    text198 = unpackChecksummedString(new byte[] {});
    text116 = unpackChecksummedString(new byte[] {});
    text199 = unpackChecksummedString(new byte[] {});
    text21 = unpackChecksummedString(new byte[] {});
    text200 = unpackChecksummedString(new byte[] {});
    text103 = unpackChecksummedString(new byte[] {});
    text125 = unpackChecksummedString(new byte[] {});
    byte[] text27Bytes = new byte[17];
    text27Bytes[0] = -25;
    text27Bytes[1] = -119;
    text27Bytes[2] = -97;
    text27Bytes[3] = -103;
    text27Bytes[4] = -88;
    text27Bytes[5] = -25;
    text27Bytes[6] = 24;
    text27Bytes[7] = -110;
    text27Bytes[8] = 97;
    text27Bytes[10] = -102;
    text27Bytes[11] = -69;
    text27Bytes[12] = -110;
    text27Bytes[13] = 109;
    text27Bytes[14] = -113;
    text27Bytes[15] = -85;
    text27Bytes[16] = -69;
    text27 = unpackChecksummedString(text27Bytes);
    text201 = unpackChecksummedString(new byte[] {});
    text92 = unpackChecksummedString(new byte[] {});
    text13 = unpackChecksummedString(new byte[] {});
    text56 = unpackChecksummedString(new byte[] {});
    text202 = unpackChecksummedString(new byte[] {});
    text203 = unpackChecksummedString(new byte[] {});
    text204 = unpackChecksummedString(new byte[] {});
    text205 = unpackChecksummedString(new byte[] {});
    text206 = unpackChecksummedString(new byte[] {});
    text114 = unpackChecksummedString(new byte[] {});
    byte[] text207Bytes = new byte[47];
    text207Bytes[0] = -46;
    text207Bytes[1] = 9;
    text207Bytes[2] = -63;
    text207Bytes[3] = 21;
    text207Bytes[4] = -21;
    text207Bytes[5] = -7;
    text207Bytes[6] = 84;
    text207Bytes[7] = 90;
    text207Bytes[8] = -14;
    text207Bytes[9] = 57;
    text207Bytes[10] = -121;
    text207Bytes[11] = -15;
    text207Bytes[12] = -34;
    text207Bytes[13] = -75;
    text207Bytes[14] = -31;
    text207Bytes[15] = 99;
    text207Bytes[16] = -2;
    text207Bytes[17] = -22;
    text207Bytes[18] = 50;
    text207Bytes[19] = 13;
    text207Bytes[20] = -98;
    text207Bytes[21] = -21;
    text207Bytes[22] = 26;
    text207Bytes[23] = 39;
    text207Bytes[24] = -108;
    text207Bytes[25] = -54;
    text207Bytes[26] = -115;
    text207Bytes[27] = 58;
    text207Bytes[28] = -30;
    text207Bytes[29] = -73;
    text207Bytes[30] = 120;
    text207Bytes[31] = 65;
    text207Bytes[32] = -8;
    text207Bytes[33] = 105;
    text207Bytes[34] = 101;
    text207Bytes[35] = -60;
    text207Bytes[36] = 72;
    text207Bytes[37] = 15;
    text207Bytes[39] = 74;
    text207Bytes[40] = 1;
    text207Bytes[41] = 127;
    text207Bytes[42] = -60;
    text207Bytes[43] = 17;
    text207Bytes[44] = -115;
    text207Bytes[45] = -117;
    text207Bytes[46] = 71;
    text207 = unpackChecksummedString(text207Bytes);
    text208 = unpackChecksummedString(new byte[] {});
    text08 = unpackChecksummedString(new byte[] {});
    text209 = unpackChecksummedString(new byte[] {});
    text128 = unpackChecksummedString(new byte[] {});
    text129 = unpackChecksummedString(new byte[] {});
    text210 = unpackChecksummedString(new byte[] {});
    text90 = unpackChecksummedString(new byte[] {});
    text98 = unpackChecksummedString(new byte[] {});
    text01 = unpackChecksummedString(new byte[] {});
    text211 = unpackChecksummedString(new byte[] {});
    text212 = unpackChecksummedString(new byte[] {});
    text213 = unpackChecksummedString(new byte[] {});
    text60 = unpackChecksummedString(new byte[] {});
    text57 = unpackChecksummedString(new byte[] {});
    text94 = unpackChecksummedString(new byte[] {});
    text115 = unpackChecksummedString(new byte[] {});
    text214 = unpackChecksummedString(new byte[] {});
    text215 = unpackChecksummedString(new byte[] {});
    text37 = unpackChecksummedString(new byte[] {});
    text216 = unpackChecksummedString(new byte[] {});
    text217 = unpackChecksummedString(new byte[] {});
    text119 = unpackChecksummedString(new byte[] {});
    text218 = unpackChecksummedString(new byte[] {});
    text97 = unpackChecksummedString(new byte[] {});
    text121 = unpackChecksummedString(new byte[] {});
    text52 = unpackChecksummedString(new byte[] {});
    text219 = unpackChecksummedString(new byte[] {});
    text04 = unpackChecksummedString(new byte[] {});
    text220 = unpackChecksummedString(new byte[] {});
    text117 = unpackChecksummedString(new byte[] {});
    text221 = unpackChecksummedString(new byte[] {});
    text222 = unpackChecksummedString(new byte[] {});
    text223 = unpackChecksummedString(new byte[] {});
    text224 = unpackChecksummedString(new byte[] {});
    text120 = unpackChecksummedString(new byte[] {});
    text78 = unpackChecksummedString(new byte[] {});
    byte[] text225Bytes = new byte[13];
    text225Bytes[0] = -25;
    text225Bytes[1] = -119;
    text225Bytes[2] = -97;
    text225Bytes[3] = -103;
    text225Bytes[4] = -88;
    text225Bytes[5] = -25;
    text225Bytes[6] = 34;
    text225Bytes[7] = -115;
    text225Bytes[8] = 38;
    text225Bytes[9] = -94;
    text225Bytes[10] = 32;
    text225Bytes[11] = 67;
    text225 = unpackChecksummedString(text225Bytes);
    text28 = unpackChecksummedString(new byte[] {});
    text55 = unpackChecksummedString(new byte[] {});
    text84 = unpackChecksummedString(new byte[] {});
    text75 = unpackChecksummedString(new byte[] {});
    text42 = unpackChecksummedString(new byte[] {});
    text226 = unpackChecksummedString(new byte[] {});
    percentSeparator = unpackChecksummedString(new byte[] {});
    text83 = unpackChecksummedString(new byte[] {});
    text118 = unpackChecksummedString(new byte[] {});
    text35 = unpackChecksummedString(new byte[] {});
    text227 = unpackChecksummedString(new byte[] {});
    text228 = unpackChecksummedString(new byte[] {});
    text229 = unpackChecksummedString(new byte[] {});
    text230 = unpackChecksummedString(new byte[] {});
    text231 = unpackChecksummedString(new byte[] {});
    text34 = unpackChecksummedString(new byte[] {});
    text66 = unpackChecksummedString(new byte[] {});
    text51 = unpackChecksummedString(new byte[] {});
    text232 = unpackChecksummedString(new byte[] {});
    text46 = unpackChecksummedString(new byte[] {});
    byte[] text70Bytes = new byte[10];
    text70Bytes[0] = -44;
    text70Bytes[1] = 103;
    text70Bytes[2] = 13;
    text70Bytes[3] = 36;
    text70Bytes[4] = -83;
    text70Bytes[5] = -87;
    text70Bytes[7] = 90;
    text70Bytes[8] = 96;
    text70Bytes[9] = -31;
    text70 = unpackChecksummedString(text70Bytes);
    text233 = unpackChecksummedString(new byte[] {});
    text89 = unpackChecksummedString(new byte[] {});
    text234 = unpackChecksummedString(new byte[] {});
    text131 = unpackChecksummedString(new byte[] {});
    text235 = unpackChecksummedString(new byte[] {});
    text112 = unpackChecksummedString(new byte[] {});
    text123 = unpackChecksummedString(new byte[] {});
    text236 = unpackChecksummedString(new byte[] {});
    text237 = unpackChecksummedString(new byte[] {});
    text88 = unpackChecksummedString(new byte[] {});
    text238 = unpackChecksummedString(new byte[] {});
    text239 = unpackChecksummedString(new byte[] {});
    text240 = unpackChecksummedString(new byte[] {});
    text241 = unpackChecksummedString(new byte[] {});
    text53 = unpackChecksummedString(new byte[] {});
    text242 = unpackChecksummedString(new byte[] {});
    text91 = unpackChecksummedString(new byte[] {});
    text243 = unpackChecksummedString(new byte[] {});
    text244 = unpackChecksummedString(new byte[] {});
    byte[] text122Bytes = new byte[80];
    text122Bytes[0] = -40;
    text122Bytes[1] = 2;
    text122Bytes[2] = -16;
    text122Bytes[3] = -48;
    text122Bytes[4] = 28;
    text122Bytes[5] = -74;
    text122Bytes[7] = -112;
    text122Bytes[8] = -18;
    text122Bytes[9] = -6;
    text122Bytes[10] = 91;
    text122Bytes[11] = 4;
    text122Bytes[12] = 121;
    text122Bytes[13] = 48;
    text122Bytes[14] = -9;
    text122Bytes[15] = -92;
    text122Bytes[16] = 29;
    text122Bytes[17] = -102;
    text122Bytes[18] = 61;
    text122Bytes[19] = 87;
    text122Bytes[20] = -84;
    text122Bytes[21] = -73;
    text122Bytes[22] = 79;
    text122Bytes[23] = 107;
    text122Bytes[24] = 27;
    text122Bytes[25] = 89;
    text122Bytes[26] = 49;
    text122Bytes[27] = 103;
    text122Bytes[28] = -38;
    text122Bytes[29] = -56;
    text122Bytes[30] = 22;
    text122Bytes[31] = 64;
    text122Bytes[32] = 37;
    text122Bytes[33] = -101;
    text122Bytes[34] = 107;
    text122Bytes[35] = 2;
    text122Bytes[36] = 14;
    text122Bytes[37] = 71;
    text122Bytes[38] = -22;
    text122Bytes[39] = -6;
    text122Bytes[40] = 70;
    text122Bytes[41] = -102;
    text122Bytes[42] = 65;
    text122Bytes[43] = -25;
    text122Bytes[44] = 50;
    text122Bytes[45] = 85;
    text122Bytes[46] = 98;
    text122Bytes[47] = 97;
    text122Bytes[48] = 2;
    text122Bytes[49] = 58;
    text122Bytes[50] = 101;
    text122Bytes[51] = -43;
    text122Bytes[52] = -15;
    text122Bytes[53] = -104;
    text122Bytes[54] = -70;
    text122Bytes[55] = 57;
    text122Bytes[56] = 44;
    text122Bytes[57] = 36;
    text122Bytes[58] = 109;
    text122Bytes[59] = 8;
    text122Bytes[60] = 2;
    text122Bytes[61] = -47;
    text122Bytes[62] = -67;
    text122Bytes[63] = -44;
    text122Bytes[64] = -59;
    text122Bytes[65] = 123;
    text122Bytes[66] = -117;
    text122Bytes[67] = -94;
    text122Bytes[68] = 92;
    text122Bytes[69] = 59;
    text122Bytes[70] = -111;
    text122Bytes[71] = -102;
    text122Bytes[72] = 86;
    text122Bytes[73] = 114;
    text122Bytes[74] = -50;
    text122Bytes[75] = -67;
    text122Bytes[76] = 126;
    text122Bytes[77] = -25;
    text122Bytes[78] = 16;
    text122Bytes[79] = 113;
    text122 = unpackChecksummedString(text122Bytes);
    byte[] text245Bytes = new byte[40];
    text245Bytes[0] = -40;
    text245Bytes[1] = 2;
    text245Bytes[2] = 112;
    text245Bytes[3] = -113;
    text245Bytes[4] = -77;
    text245Bytes[5] = -25;
    text245Bytes[6] = -82;
    text245Bytes[7] = -53;
    text245Bytes[8] = 124;
    text245Bytes[9] = 10;
    text245Bytes[10] = -96;
    text245Bytes[11] = -30;
    text245Bytes[12] = 17;
    text245Bytes[13] = 120;
    text245Bytes[14] = 72;
    text245Bytes[15] = 21;
    text245Bytes[16] = -21;
    text245Bytes[17] = -36;
    text245Bytes[18] = -63;
    text245Bytes[20] = 107;
    text245Bytes[21] = 82;
    text245Bytes[22] = -83;
    text245Bytes[23] = -29;
    text245Bytes[24] = 118;
    text245Bytes[25] = 38;
    text245Bytes[26] = -96;
    text245Bytes[27] = 84;
    text245Bytes[28] = 98;
    text245Bytes[29] = 122;
    text245Bytes[30] = -114;
    text245Bytes[31] = 4;
    text245Bytes[32] = 37;
    text245Bytes[33] = -102;
    text245Bytes[34] = 105;
    text245Bytes[35] = 103;
    text245Bytes[36] = -126;
    text245Bytes[37] = 27;
    text245Bytes[38] = -71;
    text245Bytes[39] = 100;
    text245 = unpackChecksummedString(text245Bytes);
    text101 = unpackChecksummedString(new byte[] {});
    text246 = unpackChecksummedString(new byte[] {});
    text104 = unpackChecksummedString(new byte[] {});
    text61 = unpackChecksummedString(new byte[] {});
    text86 = unpackChecksummedString(new byte[] {});
    byte[] text14Bytes = new byte[47];
    text14Bytes[0] = -42;
    text14Bytes[1] = 29;
    text14Bytes[2] = 112;
    text14Bytes[3] = -114;
    text14Bytes[4] = -100;
    text14Bytes[5] = -101;
    text14Bytes[6] = 84;
    text14Bytes[7] = 90;
    text14Bytes[8] = -12;
    text14Bytes[9] = -110;
    text14Bytes[10] = -96;
    text14Bytes[11] = -3;
    text14Bytes[12] = 102;
    text14Bytes[13] = -121;
    text14Bytes[14] = 72;
    text14Bytes[15] = 16;
    text14Bytes[16] = -120;
    text14Bytes[17] = 21;
    text14Bytes[18] = 51;
    text14Bytes[19] = -12;
    text14Bytes[20] = -28;
    text14Bytes[21] = -4;
    text14Bytes[22] = -35;
    text14Bytes[23] = -107;
    text14Bytes[24] = -17;
    text14Bytes[25] = 117;
    text14Bytes[26] = 49;
    text14Bytes[27] = 97;
    text14Bytes[28] = -38;
    text14Bytes[29] = -56;
    text14Bytes[30] = 13;
    text14Bytes[31] = 71;
    text14Bytes[32] = 37;
    text14Bytes[33] = -29;
    text14Bytes[34] = 105;
    text14Bytes[36] = 6;
    text14Bytes[37] = 31;
    text14Bytes[38] = -29;
    text14Bytes[39] = -6;
    text14Bytes[40] = -14;
    text14Bytes[41] = 89;
    text14Bytes[42] = 38;
    text14Bytes[43] = 82;
    text14Bytes[44] = 50;
    text14Bytes[45] = -85;
    text14Bytes[46] = -3;
    text14 = unpackChecksummedString(text14Bytes);
    text247 = unpackChecksummedString(new byte[] {});
    text63 = unpackChecksummedString(new byte[] {});
    text85 = unpackChecksummedString(new byte[] {});
    text248 = unpackChecksummedString(new byte[] {});
    text80 = unpackChecksummedString(new byte[] {});
    text73 = unpackChecksummedString(new byte[] {});
    text44 = unpackChecksummedString(new byte[] {});
    byte[] text105Bytes = new byte[49];
    text105Bytes[0] = -42;
    text105Bytes[1] = 29;
    text105Bytes[2] = 112;
    text105Bytes[3] = -114;
    text105Bytes[4] = -100;
    text105Bytes[5] = -101;
    text105Bytes[6] = 84;
    text105Bytes[7] = 90;
    text105Bytes[8] = -12;
    text105Bytes[9] = -110;
    text105Bytes[10] = -96;
    text105Bytes[11] = -3;
    text105Bytes[12] = 102;
    text105Bytes[13] = -121;
    text105Bytes[14] = 72;
    text105Bytes[15] = 16;
    text105Bytes[16] = -120;
    text105Bytes[17] = 21;
    text105Bytes[18] = 51;
    text105Bytes[19] = -12;
    text105Bytes[20] = -28;
    text105Bytes[21] = -4;
    text105Bytes[22] = -35;
    text105Bytes[23] = -107;
    text105Bytes[24] = -17;
    text105Bytes[25] = 117;
    text105Bytes[26] = 49;
    text105Bytes[27] = 97;
    text105Bytes[28] = -38;
    text105Bytes[29] = -56;
    text105Bytes[30] = 13;
    text105Bytes[31] = 71;
    text105Bytes[32] = 37;
    text105Bytes[33] = -29;
    text105Bytes[34] = 105;
    text105Bytes[36] = 6;
    text105Bytes[37] = 31;
    text105Bytes[38] = -79;
    text105Bytes[39] = 10;
    text105Bytes[40] = -65;
    text105Bytes[41] = -102;
    text105Bytes[42] = -3;
    text105Bytes[43] = -92;
    text105Bytes[44] = -39;
    text105Bytes[45] = -64;
    text105Bytes[46] = -88;
    text105Bytes[47] = -72;
    text105Bytes[48] = 66;
    text105 = unpackChecksummedString(text105Bytes);
    text249 = unpackChecksummedString(new byte[] {});
    text250 = unpackChecksummedString(new byte[] {});
    text251 = unpackChecksummedString(new byte[] {});
    text252 = unpackChecksummedString(new byte[] {});
    text253 = unpackChecksummedString(new byte[] {});
    text254 = unpackChecksummedString(new byte[] {});
    text255 = unpackChecksummedString(new byte[] {});
    text256 = unpackChecksummedString(new byte[] {});
    text30 = unpackChecksummedString(new byte[] {});
    text11 = unpackChecksummedString(new byte[] {});
    constantsSource = unpackChecksummedString(new byte[] {});
  }
}
