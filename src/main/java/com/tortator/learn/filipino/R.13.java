package com.tortator.learn.filipino;

public final class R {

    public static final class string {

        public static final int arabic_tagalog_lesson_52_arabic_text_13=0x7f111526;

        public static final int arabic_tagalog_lesson_52_arabic_text_14=0x7f111527;

        public static final int arabic_tagalog_lesson_52_arabic_text_15=0x7f111528;

        public static final int arabic_tagalog_lesson_52_arabic_text_16=0x7f111529;

        public static final int arabic_tagalog_lesson_52_arabic_text_17=0x7f11152a;

        public static final int arabic_tagalog_lesson_52_tagalog_text_01=0x7f11152b;

        public static final int arabic_tagalog_lesson_52_tagalog_text_02=0x7f11152c;

        public static final int arabic_tagalog_lesson_52_tagalog_text_03=0x7f11152d;

        public static final int arabic_tagalog_lesson_52_tagalog_text_04=0x7f11152e;

        public static final int arabic_tagalog_lesson_52_tagalog_text_05=0x7f11152f;

        public static final int arabic_tagalog_lesson_52_tagalog_text_06=0x7f111530;

        public static final int arabic_tagalog_lesson_52_tagalog_text_07=0x7f111531;

        public static final int arabic_tagalog_lesson_52_tagalog_text_08=0x7f111532;

        public static final int arabic_tagalog_lesson_52_tagalog_text_09=0x7f111533;

        public static final int arabic_tagalog_lesson_52_tagalog_text_10=0x7f111534;

        public static final int arabic_tagalog_lesson_52_tagalog_text_11=0x7f111535;

        public static final int arabic_tagalog_lesson_52_tagalog_text_12=0x7f111536;

        public static final int arabic_tagalog_lesson_52_tagalog_text_13=0x7f111537;

        public static final int arabic_tagalog_lesson_52_tagalog_text_14=0x7f111538;

        public static final int arabic_tagalog_lesson_52_tagalog_text_15=0x7f111539;

        public static final int arabic_tagalog_lesson_52_tagalog_text_16=0x7f11153a;

        public static final int arabic_tagalog_lesson_52_tagalog_text_17=0x7f11153b;

        public static final int arabic_tagalog_lesson_53_arabic_text_01=0x7f11153c;

        public static final int arabic_tagalog_lesson_53_arabic_text_02=0x7f11153d;

        public static final int arabic_tagalog_lesson_53_arabic_text_03=0x7f11153e;

        public static final int arabic_tagalog_lesson_53_arabic_text_04=0x7f11153f;

        public static final int arabic_tagalog_lesson_53_arabic_text_05=0x7f111540;

        public static final int arabic_tagalog_lesson_53_arabic_text_06=0x7f111541;

        public static final int arabic_tagalog_lesson_53_arabic_text_07=0x7f111542;

        public static final int arabic_tagalog_lesson_53_arabic_text_08=0x7f111543;

        public static final int arabic_tagalog_lesson_53_arabic_text_09=0x7f111544;

        public static final int arabic_tagalog_lesson_53_arabic_text_10=0x7f111545;

        public static final int arabic_tagalog_lesson_53_arabic_text_11=0x7f111546;

        public static final int arabic_tagalog_lesson_53_tagalog_text_01=0x7f111547;

        public static final int arabic_tagalog_lesson_53_tagalog_text_02=0x7f111548;

        public static final int arabic_tagalog_lesson_53_tagalog_text_03=0x7f111549;

        public static final int arabic_tagalog_lesson_53_tagalog_text_04=0x7f11154a;

        public static final int arabic_tagalog_lesson_53_tagalog_text_05=0x7f11154b;

        public static final int arabic_tagalog_lesson_53_tagalog_text_06=0x7f11154c;

        public static final int arabic_tagalog_lesson_53_tagalog_text_07=0x7f11154d;

        public static final int arabic_tagalog_lesson_53_tagalog_text_08=0x7f11154e;

        public static final int arabic_tagalog_lesson_53_tagalog_text_09=0x7f11154f;

        public static final int arabic_tagalog_lesson_53_tagalog_text_10=0x7f111550;

        public static final int arabic_tagalog_lesson_53_tagalog_text_11=0x7f111551;

        public static final int arabic_tagalog_lesson_54_arabic_text_01=0x7f111552;

        public static final int arabic_tagalog_lesson_54_arabic_text_02=0x7f111553;

        public static final int arabic_tagalog_lesson_54_arabic_text_03=0x7f111554;

        public static final int arabic_tagalog_lesson_54_arabic_text_04=0x7f111555;

        public static final int arabic_tagalog_lesson_54_arabic_text_05=0x7f111556;

        public static final int arabic_tagalog_lesson_54_arabic_text_06=0x7f111557;

        public static final int arabic_tagalog_lesson_54_arabic_text_07=0x7f111558;

        public static final int arabic_tagalog_lesson_54_arabic_text_08=0x7f111559;

        public static final int arabic_tagalog_lesson_54_arabic_text_09=0x7f11155a;

        public static final int arabic_tagalog_lesson_54_arabic_text_10=0x7f11155b;

        public static final int arabic_tagalog_lesson_54_arabic_text_11=0x7f11155c;

        public static final int arabic_tagalog_lesson_54_arabic_text_12=0x7f11155d;

        public static final int arabic_tagalog_lesson_54_arabic_text_13=0x7f11155e;

        public static final int arabic_tagalog_lesson_54_arabic_text_14=0x7f11155f;

        public static final int arabic_tagalog_lesson_54_tagalog_text_01=0x7f111560;

        public static final int arabic_tagalog_lesson_54_tagalog_text_02=0x7f111561;

        public static final int arabic_tagalog_lesson_54_tagalog_text_03=0x7f111562;

        public static final int arabic_tagalog_lesson_54_tagalog_text_04=0x7f111563;

        public static final int arabic_tagalog_lesson_54_tagalog_text_05=0x7f111564;

        public static final int arabic_tagalog_lesson_54_tagalog_text_06=0x7f111565;

        public static final int arabic_tagalog_lesson_54_tagalog_text_07=0x7f111566;

        public static final int arabic_tagalog_lesson_54_tagalog_text_08=0x7f111567;

        public static final int arabic_tagalog_lesson_54_tagalog_text_09=0x7f111568;

        public static final int arabic_tagalog_lesson_54_tagalog_text_10=0x7f111569;

        public static final int arabic_tagalog_lesson_54_tagalog_text_11=0x7f11156a;

        public static final int arabic_tagalog_lesson_54_tagalog_text_12=0x7f11156b;

        public static final int arabic_tagalog_lesson_54_tagalog_text_13=0x7f11156c;

        public static final int arabic_tagalog_lesson_54_tagalog_text_14=0x7f11156d;

        public static final int arabic_tagalog_lesson_55_arabic_text_01=0x7f11156e;

        public static final int arabic_tagalog_lesson_55_arabic_text_02=0x7f11156f;

        public static final int arabic_tagalog_lesson_55_arabic_text_03=0x7f111570;

        public static final int arabic_tagalog_lesson_55_arabic_text_04=0x7f111571;

        public static final int arabic_tagalog_lesson_55_arabic_text_05=0x7f111572;

        public static final int arabic_tagalog_lesson_55_arabic_text_06=0x7f111573;

        public static final int arabic_tagalog_lesson_55_arabic_text_07=0x7f111574;

        public static final int arabic_tagalog_lesson_55_arabic_text_08=0x7f111575;

        public static final int arabic_tagalog_lesson_55_arabic_text_09=0x7f111576;

        public static final int arabic_tagalog_lesson_55_arabic_text_10=0x7f111577;

        public static final int arabic_tagalog_lesson_55_arabic_text_11=0x7f111578;

        public static final int arabic_tagalog_lesson_55_arabic_text_12=0x7f111579;

        public static final int arabic_tagalog_lesson_55_arabic_text_13=0x7f11157a;

        public static final int arabic_tagalog_lesson_55_arabic_text_14=0x7f11157b;

        public static final int arabic_tagalog_lesson_55_arabic_text_15=0x7f11157c;

        public static final int arabic_tagalog_lesson_55_arabic_text_16=0x7f11157d;

        public static final int arabic_tagalog_lesson_55_arabic_text_17=0x7f11157e;

        public static final int arabic_tagalog_lesson_55_arabic_text_18=0x7f11157f;

        public static final int arabic_tagalog_lesson_55_arabic_text_19=0x7f111580;

        public static final int arabic_tagalog_lesson_55_arabic_text_20=0x7f111581;

        public static final int arabic_tagalog_lesson_55_arabic_text_21=0x7f111582;

        public static final int arabic_tagalog_lesson_55_tagalog_text_01=0x7f111583;

        public static final int arabic_tagalog_lesson_55_tagalog_text_02=0x7f111584;

        public static final int arabic_tagalog_lesson_55_tagalog_text_03=0x7f111585;

        public static final int arabic_tagalog_lesson_55_tagalog_text_04=0x7f111586;

        public static final int arabic_tagalog_lesson_55_tagalog_text_05=0x7f111587;

        public static final int arabic_tagalog_lesson_55_tagalog_text_06=0x7f111588;

        public static final int arabic_tagalog_lesson_55_tagalog_text_07=0x7f111589;

        public static final int arabic_tagalog_lesson_55_tagalog_text_08=0x7f11158a;

        public static final int arabic_tagalog_lesson_55_tagalog_text_09=0x7f11158b;

        public static final int arabic_tagalog_lesson_55_tagalog_text_10=0x7f11158c;

        public static final int arabic_tagalog_lesson_55_tagalog_text_11=0x7f11158d;

        public static final int arabic_tagalog_lesson_55_tagalog_text_12=0x7f11158e;

        public static final int arabic_tagalog_lesson_55_tagalog_text_13=0x7f11158f;

        public static final int arabic_tagalog_lesson_55_tagalog_text_14=0x7f111590;

        public static final int arabic_tagalog_lesson_55_tagalog_text_15=0x7f111591;

        public static final int arabic_tagalog_lesson_55_tagalog_text_16=0x7f111592;

        public static final int arabic_tagalog_lesson_55_tagalog_text_17=0x7f111593;

        public static final int arabic_tagalog_lesson_55_tagalog_text_18=0x7f111594;

        public static final int arabic_tagalog_lesson_55_tagalog_text_19=0x7f111595;

        public static final int arabic_tagalog_lesson_55_tagalog_text_20=0x7f111596;

        public static final int arabic_tagalog_lesson_55_tagalog_text_21=0x7f111597;

        public static final int arabic_tagalog_lesson_56_arabic_text_01=0x7f111598;

        public static final int arabic_tagalog_lesson_56_arabic_text_02=0x7f111599;

        public static final int arabic_tagalog_lesson_56_arabic_text_03=0x7f11159a;

        public static final int arabic_tagalog_lesson_56_arabic_text_04=0x7f11159b;

        public static final int arabic_tagalog_lesson_56_arabic_text_05=0x7f11159c;

        public static final int arabic_tagalog_lesson_56_arabic_text_06=0x7f11159d;

        public static final int arabic_tagalog_lesson_56_arabic_text_07=0x7f11159e;

        public static final int arabic_tagalog_lesson_56_arabic_text_08=0x7f11159f;

        public static final int arabic_tagalog_lesson_56_arabic_text_09=0x7f1115a0;

        public static final int arabic_tagalog_lesson_56_arabic_text_10=0x7f1115a1;

        public static final int arabic_tagalog_lesson_56_arabic_text_11=0x7f1115a2;

        public static final int arabic_tagalog_lesson_56_arabic_text_12=0x7f1115a3;

        public static final int arabic_tagalog_lesson_56_arabic_text_13=0x7f1115a4;

        public static final int arabic_tagalog_lesson_56_tagalog_text_01=0x7f1115a5;

        public static final int arabic_tagalog_lesson_56_tagalog_text_02=0x7f1115a6;

        public static final int arabic_tagalog_lesson_56_tagalog_text_03=0x7f1115a7;

        public static final int arabic_tagalog_lesson_56_tagalog_text_04=0x7f1115a8;

        public static final int arabic_tagalog_lesson_56_tagalog_text_05=0x7f1115a9;

        public static final int arabic_tagalog_lesson_56_tagalog_text_06=0x7f1115aa;

        public static final int arabic_tagalog_lesson_56_tagalog_text_07=0x7f1115ab;

        public static final int arabic_tagalog_lesson_56_tagalog_text_08=0x7f1115ac;

        public static final int arabic_tagalog_lesson_56_tagalog_text_09=0x7f1115ad;

        public static final int arabic_tagalog_lesson_56_tagalog_text_10=0x7f1115ae;

        public static final int arabic_tagalog_lesson_56_tagalog_text_11=0x7f1115af;

        public static final int arabic_tagalog_lesson_56_tagalog_text_12=0x7f1115b0;

        public static final int arabic_tagalog_lesson_56_tagalog_text_13=0x7f1115b1;

        public static final int arabic_tagalog_lesson_57_arabic_text_01=0x7f1115b2;

        public static final int arabic_tagalog_lesson_57_arabic_text_02=0x7f1115b3;

        public static final int arabic_tagalog_lesson_57_arabic_text_03=0x7f1115b4;

        public static final int arabic_tagalog_lesson_57_arabic_text_04=0x7f1115b5;

        public static final int arabic_tagalog_lesson_57_arabic_text_05=0x7f1115b6;

        public static final int arabic_tagalog_lesson_57_arabic_text_06=0x7f1115b7;

        public static final int arabic_tagalog_lesson_57_arabic_text_07=0x7f1115b8;

        public static final int arabic_tagalog_lesson_57_arabic_text_08=0x7f1115b9;

        public static final int arabic_tagalog_lesson_57_arabic_text_09=0x7f1115ba;

        public static final int arabic_tagalog_lesson_57_arabic_text_10=0x7f1115bb;

        public static final int arabic_tagalog_lesson_57_arabic_text_11=0x7f1115bc;

        public static final int arabic_tagalog_lesson_57_arabic_text_12=0x7f1115bd;

        public static final int arabic_tagalog_lesson_57_arabic_text_13=0x7f1115be;

        public static final int arabic_tagalog_lesson_57_arabic_text_14=0x7f1115bf;

        public static final int arabic_tagalog_lesson_57_tagalog_text_01=0x7f1115c0;

        public static final int arabic_tagalog_lesson_57_tagalog_text_02=0x7f1115c1;

        public static final int arabic_tagalog_lesson_57_tagalog_text_03=0x7f1115c2;

        public static final int arabic_tagalog_lesson_57_tagalog_text_04=0x7f1115c3;

        public static final int arabic_tagalog_lesson_57_tagalog_text_05=0x7f1115c4;

        public static final int arabic_tagalog_lesson_57_tagalog_text_06=0x7f1115c5;

        public static final int arabic_tagalog_lesson_57_tagalog_text_07=0x7f1115c6;

        public static final int arabic_tagalog_lesson_57_tagalog_text_08=0x7f1115c7;

        public static final int arabic_tagalog_lesson_57_tagalog_text_09=0x7f1115c8;

        public static final int arabic_tagalog_lesson_57_tagalog_text_10=0x7f1115c9;

        public static final int arabic_tagalog_lesson_57_tagalog_text_11=0x7f1115ca;

        public static final int arabic_tagalog_lesson_57_tagalog_text_12=0x7f1115cb;

        public static final int arabic_tagalog_lesson_57_tagalog_text_13=0x7f1115cc;

        public static final int arabic_tagalog_lesson_57_tagalog_text_14=0x7f1115cd;

        public static final int arabic_tagalog_lesson_58_arabic_text_01=0x7f1115ce;

        public static final int arabic_tagalog_lesson_58_arabic_text_02=0x7f1115cf;

        public static final int arabic_tagalog_lesson_58_arabic_text_03=0x7f1115d0;

        public static final int arabic_tagalog_lesson_58_arabic_text_04=0x7f1115d1;

        public static final int arabic_tagalog_lesson_58_arabic_text_05=0x7f1115d2;

        public static final int arabic_tagalog_lesson_58_arabic_text_06=0x7f1115d3;

        public static final int arabic_tagalog_lesson_58_arabic_text_07=0x7f1115d4;

        public static final int arabic_tagalog_lesson_58_arabic_text_08=0x7f1115d5;

        public static final int arabic_tagalog_lesson_58_arabic_text_09=0x7f1115d6;

        public static final int arabic_tagalog_lesson_58_arabic_text_10=0x7f1115d7;

        public static final int arabic_tagalog_lesson_58_arabic_text_11=0x7f1115d8;

        public static final int arabic_tagalog_lesson_58_arabic_text_12=0x7f1115d9;

        public static final int arabic_tagalog_lesson_58_arabic_text_13=0x7f1115da;

        public static final int arabic_tagalog_lesson_58_arabic_text_14=0x7f1115db;

        public static final int arabic_tagalog_lesson_58_tagalog_text_01=0x7f1115dc;

        public static final int arabic_tagalog_lesson_58_tagalog_text_02=0x7f1115dd;

        public static final int arabic_tagalog_lesson_58_tagalog_text_03=0x7f1115de;

        public static final int arabic_tagalog_lesson_58_tagalog_text_04=0x7f1115df;

        public static final int arabic_tagalog_lesson_58_tagalog_text_05=0x7f1115e0;

        public static final int arabic_tagalog_lesson_58_tagalog_text_06=0x7f1115e1;

        public static final int arabic_tagalog_lesson_58_tagalog_text_07=0x7f1115e2;

        public static final int arabic_tagalog_lesson_58_tagalog_text_08=0x7f1115e3;

        public static final int arabic_tagalog_lesson_58_tagalog_text_09=0x7f1115e4;

        public static final int arabic_tagalog_lesson_58_tagalog_text_10=0x7f1115e5;

        public static final int arabic_tagalog_lesson_58_tagalog_text_11=0x7f1115e6;

        public static final int arabic_tagalog_lesson_58_tagalog_text_12=0x7f1115e7;

        public static final int arabic_tagalog_lesson_58_tagalog_text_13=0x7f1115e8;

        public static final int arabic_tagalog_lesson_58_tagalog_text_14=0x7f1115e9;

        public static final int arabic_tagalog_lesson_59_arabic_text_01=0x7f1115ea;

        public static final int arabic_tagalog_lesson_59_arabic_text_02=0x7f1115eb;

        public static final int arabic_tagalog_lesson_59_arabic_text_03=0x7f1115ec;

        public static final int arabic_tagalog_lesson_59_arabic_text_04=0x7f1115ed;

        public static final int arabic_tagalog_lesson_59_arabic_text_05=0x7f1115ee;

        public static final int arabic_tagalog_lesson_59_arabic_text_06=0x7f1115ef;

        public static final int arabic_tagalog_lesson_59_arabic_text_07=0x7f1115f0;

        public static final int arabic_tagalog_lesson_59_arabic_text_08=0x7f1115f1;

        public static final int arabic_tagalog_lesson_59_arabic_text_09=0x7f1115f2;

        public static final int arabic_tagalog_lesson_59_arabic_text_10=0x7f1115f3;

        public static final int arabic_tagalog_lesson_59_arabic_text_11=0x7f1115f4;

        public static final int arabic_tagalog_lesson_59_arabic_text_12=0x7f1115f5;

        public static final int arabic_tagalog_lesson_59_arabic_text_13=0x7f1115f6;

        public static final int arabic_tagalog_lesson_59_arabic_text_14=0x7f1115f7;

        public static final int arabic_tagalog_lesson_59_tagalog_text_01=0x7f1115f8;

        public static final int arabic_tagalog_lesson_59_tagalog_text_02=0x7f1115f9;

        public static final int arabic_tagalog_lesson_59_tagalog_text_03=0x7f1115fa;

        public static final int arabic_tagalog_lesson_59_tagalog_text_04=0x7f1115fb;

        public static final int arabic_tagalog_lesson_59_tagalog_text_05=0x7f1115fc;

        public static final int arabic_tagalog_lesson_59_tagalog_text_06=0x7f1115fd;

        public static final int arabic_tagalog_lesson_59_tagalog_text_07=0x7f1115fe;

        public static final int arabic_tagalog_lesson_59_tagalog_text_08=0x7f1115ff;

        public static final int arabic_tagalog_lesson_59_tagalog_text_09=0x7f111600;

        public static final int arabic_tagalog_lesson_59_tagalog_text_10=0x7f111601;

        public static final int arabic_tagalog_lesson_59_tagalog_text_11=0x7f111602;

        public static final int arabic_tagalog_lesson_59_tagalog_text_12=0x7f111603;

        public static final int arabic_tagalog_lesson_59_tagalog_text_13=0x7f111604;

        public static final int arabic_tagalog_lesson_59_tagalog_text_14=0x7f111605;

        public static final int arabic_tagalog_lesson_5_arabic_text_01=0x7f111606;

        public static final int arabic_tagalog_lesson_5_arabic_text_02=0x7f111607;

        public static final int arabic_tagalog_lesson_5_arabic_text_03=0x7f111608;

        public static final int arabic_tagalog_lesson_5_arabic_text_04=0x7f111609;

        public static final int arabic_tagalog_lesson_5_arabic_text_05=0x7f11160a;

        public static final int arabic_tagalog_lesson_5_arabic_text_06=0x7f11160b;

        public static final int arabic_tagalog_lesson_5_arabic_text_07=0x7f11160c;

        public static final int arabic_tagalog_lesson_5_arabic_text_08=0x7f11160d;

        public static final int arabic_tagalog_lesson_5_arabic_text_09=0x7f11160e;

        public static final int arabic_tagalog_lesson_5_arabic_text_10=0x7f11160f;

        public static final int arabic_tagalog_lesson_5_arabic_text_11=0x7f111610;

        public static final int arabic_tagalog_lesson_5_arabic_text_12=0x7f111611;

        public static final int arabic_tagalog_lesson_5_arabic_text_13=0x7f111612;

        public static final int arabic_tagalog_lesson_5_arabic_text_14=0x7f111613;

        public static final int arabic_tagalog_lesson_5_arabic_text_15=0x7f111614;

        public static final int arabic_tagalog_lesson_5_arabic_text_16=0x7f111615;

        public static final int arabic_tagalog_lesson_5_arabic_text_17=0x7f111616;

        public static final int arabic_tagalog_lesson_5_arabic_text_18=0x7f111617;

        public static final int arabic_tagalog_lesson_5_tagalog_text_01=0x7f111618;

        public static final int arabic_tagalog_lesson_5_tagalog_text_02=0x7f111619;

        public static final int arabic_tagalog_lesson_5_tagalog_text_03=0x7f11161a;

        public static final int arabic_tagalog_lesson_5_tagalog_text_04=0x7f11161b;

        public static final int arabic_tagalog_lesson_5_tagalog_text_05=0x7f11161c;

        public static final int arabic_tagalog_lesson_5_tagalog_text_06=0x7f11161d;

        public static final int arabic_tagalog_lesson_5_tagalog_text_07=0x7f11161e;

        public static final int arabic_tagalog_lesson_5_tagalog_text_08=0x7f11161f;

        public static final int arabic_tagalog_lesson_5_tagalog_text_09=0x7f111620;

        public static final int arabic_tagalog_lesson_5_tagalog_text_10=0x7f111621;

        public static final int arabic_tagalog_lesson_5_tagalog_text_11=0x7f111622;

        public static final int arabic_tagalog_lesson_5_tagalog_text_12=0x7f111623;

        public static final int arabic_tagalog_lesson_5_tagalog_text_13=0x7f111624;

        public static final int arabic_tagalog_lesson_5_tagalog_text_14=0x7f111625;

        public static final int arabic_tagalog_lesson_5_tagalog_text_15=0x7f111626;

        public static final int arabic_tagalog_lesson_5_tagalog_text_16=0x7f111627;
    }
}
