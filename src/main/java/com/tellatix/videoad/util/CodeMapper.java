/*
 * Translates a fixed set of numeric codes into a compact numbering through one switch, and returns
 * any unlisted code unchanged. The mapping is not one-to-one: 600100 and 40001 both become 1013.
 */
package com.tellatix.videoad.util;

public class CodeMapper {
    /**
     * Each case returns directly, so case order does not matter; for example 500420 returns 1001
     * and 200000 returns 2000.
     */
    public static int mapCode(int originCode) {
        switch (originCode) {
            case 600101:return 1014;
            case 500420:return 1001;
            case 500422:return 1002;
            case 500424:return 1003;
            case 500428:return 1004;
            case 500430:return 1005;
            case 500432:return 1006;
            case 500433:return 1007;
            case 500435:return 1008;
            case 500436:return 1009;
            case 500437:return 1036;
            case 500473:return 1010;
            case 500700:return 1011;
            case 500701:return 1012;
            case 600100:return 1013;
            case 600102:return 1015;
            case 600103:return 1016;
            case 600104:return 1017;
            case 600105:return 1018;
            case 600106:return 1037;
            case 600107:return 1038;
            case 600108:return 1039;
            case 600900:return 1019;
            case 600901:return 1020;
            case 600902:return 1021;
            case 600903:return 1022;
            case 610002:return 1023;
            case 610003:return 1024;
            case 610004:return 1025;
            case 610005:return 1026;
            case 610006:return 1027;
            case 620001:return 1028;
            case 620002:return 1029;
            case 620003:return 1030;
            case 620900:return 1031;
            case 10001:return 1040;
            case 40001:return 1013;
            case 40002:return 1032;
            case 40003:return 1033;
            case 40004:return 1034;
            case 50001:return 1035;
            case 200000:return 2000;
        }
        // Unlisted codes fall through to here, so 123 returns 123; an input such as 1005 also
        // comes back as 1005, the same value that 500430 maps to.
        return originCode;
    }
}
