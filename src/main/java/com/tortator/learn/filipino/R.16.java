package com.tortator.learn.filipino;

public final class R {

    public static final class string {

        public static final int arabic_tagalog_lesson_78_tagalog_text_02 = 0x7f10182c;

        public static final int arabic_tagalog_lesson_78_tagalog_text_03 = 0x7f10182d;

        public static final int arabic_tagalog_lesson_78_tagalog_text_04 = 0x7f10182e;

        public static final int arabic_tagalog_lesson_78_tagalog_text_05 = 0x7f10182f;

        public static final int arabic_tagalog_lesson_78_tagalog_text_06 = 0x7f101830;

        public static final int arabic_tagalog_lesson_78_tagalog_text_07 = 0x7f101831;

        public static final int arabic_tagalog_lesson_78_tagalog_text_08 = 0x7f101832;

        public static final int arabic_tagalog_lesson_78_tagalog_text_09 = 0x7f101833;

        public static final int arabic_tagalog_lesson_78_tagalog_text_10 = 0x7f101834;

        public static final int arabic_tagalog_lesson_78_tagalog_text_11 = 0x7f101835;

        public static final int arabic_tagalog_lesson_78_tagalog_text_12 = 0x7f101836;

        public static final int arabic_tagalog_lesson_78_tagalog_text_13 = 0x7f101837;

        public static final int arabic_tagalog_lesson_78_tagalog_text_14 = 0x7f101838;

        public static final int arabic_tagalog_lesson_78_tagalog_text_15 = 0x7f101839;

        public static final int arabic_tagalog_lesson_79_arabic_text_01 = 0x7f10183a;

        public static final int arabic_tagalog_lesson_79_arabic_text_02 = 0x7f10183b;

        public static final int arabic_tagalog_lesson_79_arabic_text_03 = 0x7f10183c;

        public static final int arabic_tagalog_lesson_79_arabic_text_04 = 0x7f10183d;

        public static final int arabic_tagalog_lesson_79_arabic_text_05 = 0x7f10183e;

        public static final int arabic_tagalog_lesson_79_arabic_text_06 = 0x7f10183f;

        public static final int arabic_tagalog_lesson_79_arabic_text_07 = 0x7f101840;

        public static final int arabic_tagalog_lesson_79_arabic_text_08 = 0x7f101841;

        public static final int arabic_tagalog_lesson_79_arabic_text_09 = 0x7f101842;

        public static final int arabic_tagalog_lesson_79_arabic_text_10 = 0x7f101843;

        public static final int arabic_tagalog_lesson_79_arabic_text_11 = 0x7f101844;

        public static final int arabic_tagalog_lesson_79_arabic_text_12 = 0x7f101845;

        public static final int arabic_tagalog_lesson_79_arabic_text_13 = 0x7f101846;

        public static final int arabic_tagalog_lesson_79_arabic_text_14 = 0x7f101847;

        public static final int arabic_tagalog_lesson_79_arabic_text_15 = 0x7f101848;

        public static final int arabic_tagalog_lesson_79_arabic_text_16 = 0x7f101849;

        public static final int arabic_tagalog_lesson_79_tagalog_text_01 = 0x7f10184a;

        public static final int arabic_tagalog_lesson_79_tagalog_text_02 = 0x7f10184b;

        public static final int arabic_tagalog_lesson_79_tagalog_text_03 = 0x7f10184c;

        public static final int arabic_tagalog_lesson_79_tagalog_text_04 = 0x7f10184d;

        public static final int arabic_tagalog_lesson_79_tagalog_text_05 = 0x7f10184e;

        public static final int arabic_tagalog_lesson_79_tagalog_text_06 = 0x7f10184f;

        public static final int arabic_tagalog_lesson_79_tagalog_text_07 = 0x7f101850;

        public static final int arabic_tagalog_lesson_79_tagalog_text_08 = 0x7f101851;

        public static final int arabic_tagalog_lesson_79_tagalog_text_09 = 0x7f101852;

        public static final int arabic_tagalog_lesson_79_tagalog_text_10 = 0x7f101853;

        public static final int arabic_tagalog_lesson_79_tagalog_text_11 = 0x7f101854;

        public static final int arabic_tagalog_lesson_79_tagalog_text_12 = 0x7f101855;

        public static final int arabic_tagalog_lesson_79_tagalog_text_13 = 0x7f101856;

        public static final int arabic_tagalog_lesson_79_tagalog_text_14 = 0x7f101857;

        public static final int arabic_tagalog_lesson_79_tagalog_text_15 = 0x7f101858;

        public static final int arabic_tagalog_lesson_79_tagalog_text_16 = 0x7f101859;

        public static final int arabic_tagalog_lesson_7_arabic_text_01 = 0x7f10185a;

        public static final int arabic_tagalog_lesson_7_arabic_text_02 = 0x7f10185b;

        public static final int arabic_tagalog_lesson_7_arabic_text_03 = 0x7f10185c;

        public static final int arabic_tagalog_lesson_7_arabic_text_04 = 0x7f10185d;

        public static final int arabic_tagalog_lesson_7_arabic_text_05 = 0x7f10185e;

        public static final int arabic_tagalog_lesson_7_arabic_text_06 = 0x7f10185f;

        public static final int arabic_tagalog_lesson_7_arabic_text_07 = 0x7f101860;

        public static final int arabic_tagalog_lesson_7_arabic_text_08 = 0x7f101861;

        public static final int arabic_tagalog_lesson_7_arabic_text_09 = 0x7f101862;

        public static final int arabic_tagalog_lesson_7_arabic_text_10 = 0x7f101863;

        public static final int arabic_tagalog_lesson_7_arabic_text_11 = 0x7f101864;

        public static final int arabic_tagalog_lesson_7_arabic_text_12 = 0x7f101865;

        public static final int arabic_tagalog_lesson_7_arabic_text_13 = 0x7f101866;

        public static final int arabic_tagalog_lesson_7_arabic_text_14 = 0x7f101867;

        public static final int arabic_tagalog_lesson_7_arabic_text_15 = 0x7f101868;

        public static final int arabic_tagalog_lesson_7_tagalog_text_01 = 0x7f101869;

        public static final int arabic_tagalog_lesson_7_tagalog_text_02 = 0x7f10186a;

        public static final int arabic_tagalog_lesson_7_tagalog_text_03 = 0x7f10186b;

        public static final int arabic_tagalog_lesson_7_tagalog_text_04 = 0x7f10186c;

        public static final int arabic_tagalog_lesson_7_tagalog_text_05 = 0x7f10186d;

        public static final int arabic_tagalog_lesson_7_tagalog_text_06 = 0x7f10186e;

        public static final int arabic_tagalog_lesson_7_tagalog_text_07 = 0x7f10186f;

        public static final int arabic_tagalog_lesson_7_tagalog_text_08 = 0x7f101870;

        public static final int arabic_tagalog_lesson_7_tagalog_text_09 = 0x7f101871;

        public static final int arabic_tagalog_lesson_7_tagalog_text_10 = 0x7f101872;

        public static final int arabic_tagalog_lesson_7_tagalog_text_11 = 0x7f101873;

        public static final int arabic_tagalog_lesson_7_tagalog_text_12 = 0x7f101874;

        public static final int arabic_tagalog_lesson_7_tagalog_text_13 = 0x7f101875;

        public static final int arabic_tagalog_lesson_7_tagalog_text_14 = 0x7f101876;

        public static final int arabic_tagalog_lesson_7_tagalog_text_15 = 0x7f101877;

        public static final int arabic_tagalog_lesson_80_arabic_text_01 = 0x7f101878;

        public static final int arabic_tagalog_lesson_80_arabic_text_02 = 0x7f101879;

        public static final int arabic_tagalog_lesson_80_arabic_text_03 = 0x7f10187a;

        public static final int arabic_tagalog_lesson_80_arabic_text_04 = 0x7f10187b;

        public static final int arabic_tagalog_lesson_80_arabic_text_05 = 0x7f10187c;

        public static final int arabic_tagalog_lesson_80_arabic_text_06 = 0x7f10187d;

        public static final int arabic_tagalog_lesson_80_arabic_text_07 = 0x7f10187e;

        public static final int arabic_tagalog_lesson_80_arabic_text_08 = 0x7f10187f;

        public static final int arabic_tagalog_lesson_80_arabic_text_09 = 0x7f101880;

        public static final int arabic_tagalog_lesson_80_arabic_text_10 = 0x7f101881;

        public static final int arabic_tagalog_lesson_80_arabic_text_11 = 0x7f101882;

        public static final int arabic_tagalog_lesson_80_arabic_text_12 = 0x7f101883;

        public static final int arabic_tagalog_lesson_80_arabic_text_13 = 0x7f101884;

        public static final int arabic_tagalog_lesson_80_arabic_text_14 = 0x7f101885;

        public static final int arabic_tagalog_lesson_80_arabic_text_15 = 0x7f101886;

        public static final int arabic_tagalog_lesson_80_arabic_text_16 = 0x7f101887;

        public static final int arabic_tagalog_lesson_80_arabic_text_17 = 0x7f101888;

        public static final int arabic_tagalog_lesson_80_arabic_text_18 = 0x7f101889;

        public static final int arabic_tagalog_lesson_80_arabic_text_19 = 0x7f10188a;

        public static final int arabic_tagalog_lesson_80_tagalog_text_01 = 0x7f10188b;

        public static final int arabic_tagalog_lesson_80_tagalog_text_02 = 0x7f10188c;

        public static final int arabic_tagalog_lesson_80_tagalog_text_03 = 0x7f10188d;

        public static final int arabic_tagalog_lesson_80_tagalog_text_04 = 0x7f10188e;

        public static final int arabic_tagalog_lesson_80_tagalog_text_05 = 0x7f10188f;

        public static final int arabic_tagalog_lesson_80_tagalog_text_06 = 0x7f101890;

        public static final int arabic_tagalog_lesson_80_tagalog_text_07 = 0x7f101891;

        public static final int arabic_tagalog_lesson_80_tagalog_text_08 = 0x7f101892;

        public static final int arabic_tagalog_lesson_80_tagalog_text_09 = 0x7f101893;

        public static final int arabic_tagalog_lesson_80_tagalog_text_10 = 0x7f101894;

        public static final int arabic_tagalog_lesson_80_tagalog_text_11 = 0x7f101895;

        public static final int arabic_tagalog_lesson_80_tagalog_text_12 = 0x7f101896;

        public static final int arabic_tagalog_lesson_80_tagalog_text_13 = 0x7f101897;

        public static final int arabic_tagalog_lesson_80_tagalog_text_14 = 0x7f101898;

        public static final int arabic_tagalog_lesson_80_tagalog_text_15 = 0x7f101899;

        public static final int arabic_tagalog_lesson_80_tagalog_text_16 = 0x7f10189a;

        public static final int arabic_tagalog_lesson_80_tagalog_text_17 = 0x7f10189b;

        public static final int arabic_tagalog_lesson_80_tagalog_text_18 = 0x7f10189c;

        public static final int arabic_tagalog_lesson_80_tagalog_text_19 = 0x7f10189d;

        public static final int arabic_tagalog_lesson_81_arabic_text_01 = 0x7f10189e;

        public static final int arabic_tagalog_lesson_81_arabic_text_02 = 0x7f10189f;

        public static final int arabic_tagalog_lesson_81_arabic_text_03 = 0x7f1018a0;

        public static final int arabic_tagalog_lesson_81_arabic_text_04 = 0x7f1018a1;

        public static final int arabic_tagalog_lesson_81_arabic_text_05 = 0x7f1018a2;

        public static final int arabic_tagalog_lesson_81_arabic_text_06 = 0x7f1018a3;

        public static final int arabic_tagalog_lesson_81_arabic_text_07 = 0x7f1018a4;

        public static final int arabic_tagalog_lesson_81_arabic_text_08 = 0x7f1018a5;

        public static final int arabic_tagalog_lesson_81_arabic_text_09 = 0x7f1018a6;

        public static final int arabic_tagalog_lesson_81_arabic_text_10 = 0x7f1018a7;

        public static final int arabic_tagalog_lesson_81_arabic_text_11 = 0x7f1018a8;

        public static final int arabic_tagalog_lesson_81_arabic_text_12 = 0x7f1018a9;

        public static final int arabic_tagalog_lesson_81_arabic_text_13 = 0x7f1018aa;

        public static final int arabic_tagalog_lesson_81_arabic_text_14 = 0x7f1018ab;

        public static final int arabic_tagalog_lesson_81_arabic_text_15 = 0x7f1018ac;

        public static final int arabic_tagalog_lesson_81_arabic_text_16 = 0x7f1018ad;

        public static final int arabic_tagalog_lesson_81_arabic_text_17 = 0x7f1018ae;

        public static final int arabic_tagalog_lesson_81_arabic_text_18 = 0x7f1018af;

        public static final int arabic_tagalog_lesson_81_arabic_text_19 = 0x7f1018b0;

        public static final int arabic_tagalog_lesson_81_arabic_text_20 = 0x7f1018b1;

        public static final int arabic_tagalog_lesson_81_arabic_text_21 = 0x7f1018b2;

        public static final int arabic_tagalog_lesson_81_arabic_text_22 = 0x7f1018b3;

        public static final int arabic_tagalog_lesson_81_arabic_text_23 = 0x7f1018b4;

        public static final int arabic_tagalog_lesson_81_tagalog_text_01 = 0x7f1018b5;

        public static final int arabic_tagalog_lesson_81_tagalog_text_02 = 0x7f1018b6;

        public static final int arabic_tagalog_lesson_81_tagalog_text_03 = 0x7f1018b7;

        public static final int arabic_tagalog_lesson_81_tagalog_text_04 = 0x7f1018b8;

        public static final int arabic_tagalog_lesson_81_tagalog_text_05 = 0x7f1018b9;

        public static final int arabic_tagalog_lesson_81_tagalog_text_06 = 0x7f1018ba;

        public static final int arabic_tagalog_lesson_81_tagalog_text_07 = 0x7f1018bb;

        public static final int arabic_tagalog_lesson_81_tagalog_text_08 = 0x7f1018bc;

        public static final int arabic_tagalog_lesson_81_tagalog_text_09 = 0x7f1018bd;

        public static final int arabic_tagalog_lesson_81_tagalog_text_10 = 0x7f1018be;

        public static final int arabic_tagalog_lesson_81_tagalog_text_11 = 0x7f1018bf;

        public static final int arabic_tagalog_lesson_81_tagalog_text_12 = 0x7f1018c0;

        public static final int arabic_tagalog_lesson_81_tagalog_text_13 = 0x7f1018c1;

        public static final int arabic_tagalog_lesson_81_tagalog_text_14 = 0x7f1018c2;

        public static final int arabic_tagalog_lesson_81_tagalog_text_15 = 0x7f1018c3;

        public static final int arabic_tagalog_lesson_81_tagalog_text_16 = 0x7f1018c4;

        public static final int arabic_tagalog_lesson_81_tagalog_text_17 = 0x7f1018c5;

        public static final int arabic_tagalog_lesson_81_tagalog_text_18 = 0x7f1018c6;

        public static final int arabic_tagalog_lesson_81_tagalog_text_19 = 0x7f1018c7;

        public static final int arabic_tagalog_lesson_81_tagalog_text_20 = 0x7f1018c8;

        public static final int arabic_tagalog_lesson_81_tagalog_text_21 = 0x7f1018c9;

        public static final int arabic_tagalog_lesson_81_tagalog_text_22 = 0x7f1018ca;

        public static final int arabic_tagalog_lesson_81_tagalog_text_23 = 0x7f1018cb;

        public static final int arabic_tagalog_lesson_82_arabic_text_01 = 0x7f1018cc;

        public static final int arabic_tagalog_lesson_82_arabic_text_02 = 0x7f1018cd;

        public static final int arabic_tagalog_lesson_82_arabic_text_03 = 0x7f1018ce;

        public static final int arabic_tagalog_lesson_82_arabic_text_04 = 0x7f1018cf;

        public static final int arabic_tagalog_lesson_82_arabic_text_05 = 0x7f1018d0;

        public static final int arabic_tagalog_lesson_82_arabic_text_06 = 0x7f1018d1;

        public static final int arabic_tagalog_lesson_82_arabic_text_07 = 0x7f1018d2;

        public static final int arabic_tagalog_lesson_82_arabic_text_08 = 0x7f1018d3;

        public static final int arabic_tagalog_lesson_82_arabic_text_09 = 0x7f1018d4;

        public static final int arabic_tagalog_lesson_82_arabic_text_10 = 0x7f1018d5;

        public static final int arabic_tagalog_lesson_82_arabic_text_11 = 0x7f1018d6;

        public static final int arabic_tagalog_lesson_82_arabic_text_12 = 0x7f1018d7;

        public static final int arabic_tagalog_lesson_82_arabic_text_13 = 0x7f1018d8;

        public static final int arabic_tagalog_lesson_82_arabic_text_14 = 0x7f1018d9;

        public static final int arabic_tagalog_lesson_82_arabic_text_15 = 0x7f1018da;

        public static final int arabic_tagalog_lesson_82_arabic_text_16 = 0x7f1018db;

        public static final int arabic_tagalog_lesson_82_arabic_text_17 = 0x7f1018dc;

        public static final int arabic_tagalog_lesson_82_tagalog_text_01 = 0x7f1018dd;

        public static final int arabic_tagalog_lesson_82_tagalog_text_02 = 0x7f1018de;

        public static final int arabic_tagalog_lesson_82_tagalog_text_03 = 0x7f1018df;

        public static final int arabic_tagalog_lesson_82_tagalog_text_04 = 0x7f1018e0;

        public static final int arabic_tagalog_lesson_82_tagalog_text_05 = 0x7f1018e1;

        public static final int arabic_tagalog_lesson_82_tagalog_text_06 = 0x7f1018e2;

        public static final int arabic_tagalog_lesson_82_tagalog_text_07 = 0x7f1018e3;

        public static final int arabic_tagalog_lesson_82_tagalog_text_08 = 0x7f1018e4;

        public static final int arabic_tagalog_lesson_82_tagalog_text_09 = 0x7f1018e5;

        public static final int arabic_tagalog_lesson_82_tagalog_text_10 = 0x7f1018e6;

        public static final int arabic_tagalog_lesson_82_tagalog_text_11 = 0x7f1018e7;

        public static final int arabic_tagalog_lesson_82_tagalog_text_12 = 0x7f1018e8;

        public static final int arabic_tagalog_lesson_82_tagalog_text_13 = 0x7f1018e9;

        public static final int arabic_tagalog_lesson_82_tagalog_text_14 = 0x7f1018ea;

        public static final int arabic_tagalog_lesson_82_tagalog_text_15 = 0x7f1018eb;

        public static final int arabic_tagalog_lesson_82_tagalog_text_16 = 0x7f1018ec;

        public static final int arabic_tagalog_lesson_82_tagalog_text_17 = 0x7f1018ed;

        public static final int arabic_tagalog_lesson_83_arabic_text_01 = 0x7f1018ee;

        public static final int arabic_tagalog_lesson_83_arabic_text_02 = 0x7f1018ef;

        public static final int arabic_tagalog_lesson_83_arabic_text_03 = 0x7f1018f0;

        public static final int arabic_tagalog_lesson_83_arabic_text_04 = 0x7f1018f1;

        public static final int arabic_tagalog_lesson_83_arabic_text_05 = 0x7f1018f2;

        public static final int arabic_tagalog_lesson_83_arabic_text_06 = 0x7f1018f3;

        public static final int arabic_tagalog_lesson_83_arabic_text_07 = 0x7f1018f4;

        public static final int arabic_tagalog_lesson_83_arabic_text_08 = 0x7f1018f5;

        public static final int arabic_tagalog_lesson_83_arabic_text_09 = 0x7f1018f6;

        public static final int arabic_tagalog_lesson_83_arabic_text_10 = 0x7f1018f7;

        public static final int arabic_tagalog_lesson_83_arabic_text_11 = 0x7f1018f8;

        public static final int arabic_tagalog_lesson_83_arabic_text_12 = 0x7f1018f9;

        public static final int arabic_tagalog_lesson_83_arabic_text_13 = 0x7f1018fa;

        public static final int arabic_tagalog_lesson_83_tagalog_text_01 = 0x7f1018fb;

        public static final int arabic_tagalog_lesson_83_tagalog_text_02 = 0x7f1018fc;

        public static final int arabic_tagalog_lesson_83_tagalog_text_03 = 0x7f1018fd;

        public static final int arabic_tagalog_lesson_83_tagalog_text_04 = 0x7f1018fe;

        public static final int arabic_tagalog_lesson_83_tagalog_text_05 = 0x7f1018ff;

        public static final int arabic_tagalog_lesson_83_tagalog_text_06 = 0x7f101900;

        public static final int arabic_tagalog_lesson_83_tagalog_text_07 = 0x7f101901;

        public static final int arabic_tagalog_lesson_83_tagalog_text_08 = 0x7f101902;

        public static final int arabic_tagalog_lesson_83_tagalog_text_09 = 0x7f101903;

        public static final int arabic_tagalog_lesson_83_tagalog_text_10 = 0x7f101904;

        public static final int arabic_tagalog_lesson_83_tagalog_text_11 = 0x7f101905;

        public static final int arabic_tagalog_lesson_83_tagalog_text_12 = 0x7f101906;

        public static final int arabic_tagalog_lesson_83_tagalog_text_13 = 0x7f101907;

        public static final int arabic_tagalog_lesson_84_arabic_text_01 = 0x7f101908;

        public static final int arabic_tagalog_lesson_84_arabic_text_02 = 0x7f101909;

        public static final int arabic_tagalog_lesson_84_arabic_text_03 = 0x7f10190a;

        public static final int arabic_tagalog_lesson_84_arabic_text_04 = 0x7f10190b;

        public static final int arabic_tagalog_lesson_84_arabic_text_05 = 0x7f10190c;

        public static final int arabic_tagalog_lesson_84_arabic_text_06 = 0x7f10190d;

        public static final int arabic_tagalog_lesson_84_arabic_text_07 = 0x7f10190e;

        public static final int arabic_tagalog_lesson_84_arabic_text_08 = 0x7f10190f;

        public static final int arabic_tagalog_lesson_84_arabic_text_09 = 0x7f101910;

        public static final int arabic_tagalog_lesson_84_arabic_text_10 = 0x7f101911;

        public static final int arabic_tagalog_lesson_84_arabic_text_11 = 0x7f101912;

        public static final int arabic_tagalog_lesson_84_arabic_text_12 = 0x7f101913;

        public static final int arabic_tagalog_lesson_84_tagalog_text_01 = 0x7f101914;

        public static final int arabic_tagalog_lesson_84_tagalog_text_02 = 0x7f101915;

        public static final int arabic_tagalog_lesson_84_tagalog_text_03 = 0x7f101916;

        public static final int arabic_tagalog_lesson_84_tagalog_text_04 = 0x7f101917;

        public static final int arabic_tagalog_lesson_84_tagalog_text_05 = 0x7f101918;

        public static final int arabic_tagalog_lesson_84_tagalog_text_06 = 0x7f101919;

        public static final int arabic_tagalog_lesson_84_tagalog_text_07 = 0x7f10191a;

        public static final int arabic_tagalog_lesson_84_tagalog_text_08 = 0x7f10191b;

        public static final int arabic_tagalog_lesson_84_tagalog_text_09 = 0x7f10191c;

        public static final int arabic_tagalog_lesson_84_tagalog_text_10 = 0x7f10191d;

        public static final int arabic_tagalog_lesson_84_tagalog_text_11 = 0x7f10191e;

        public static final int arabic_tagalog_lesson_84_tagalog_text_12 = 0x7f10191f;

        public static final int arabic_tagalog_lesson_85_arabic_text_01 = 0x7f101920;

        public static final int arabic_tagalog_lesson_85_arabic_text_02 = 0x7f101921;

        public static final int arabic_tagalog_lesson_85_arabic_text_03 = 0x7f101922;

        public static final int arabic_tagalog_lesson_85_arabic_text_04 = 0x7f101923;

        public static final int arabic_tagalog_lesson_85_arabic_text_05 = 0x7f101924;

        public static final int arabic_tagalog_lesson_85_arabic_text_06 = 0x7f101925;

        public static final int arabic_tagalog_lesson_85_arabic_text_07 = 0x7f101926;

        public static final int arabic_tagalog_lesson_85_arabic_text_08 = 0x7f101927;

        public static final int arabic_tagalog_lesson_85_arabic_text_09 = 0x7f101928;

        public static final int arabic_tagalog_lesson_85_arabic_text_10 = 0x7f101929;

        public static final int arabic_tagalog_lesson_85_arabic_text_11 = 0x7f10192a;

        public static final int arabic_tagalog_lesson_85_arabic_text_12 = 0x7f10192b;

        public static final int arabic_tagalog_lesson_85_arabic_text_13 = 0x7f10192c;

        public static final int arabic_tagalog_lesson_85_arabic_text_14 = 0x7f10192d;
    }

}
