/*
 * Holds 73 named int constants covering every value from 2131165184 to 2131165256 exactly once,
 * each field named after its own value. Nothing here computes anything; the fields are only read
 * statically. Declaration order is not numeric order, so a field's position in the list says
 * nothing about its value's rank.
 */
package gn.oversea.onlinewallpaper;

/**
 * Each field is static final with a literal initializer, which makes it a compile-time constant.
 * The Java compiler copies the number into every class that reads it, so changing a value here
 * does not reach those classes until they are recompiled too.
 */
public final class DimenRes {
    /**
     * Keep each name and its value identical when editing: this field reads 2131165199 in both
     * places, and a mismatch would make the name state a number the field does not hold.
     */
    public static final int resId2131165199 = 2131165199;
    public static final int resId2131165201 = 2131165201;
    public static final int resId2131165204 = 2131165204;
    public static final int resId2131165205 = 2131165205;
    public static final int resId2131165221 = 2131165221;
    public static final int resId2131165203 = 2131165203;
    public static final int resId2131165216 = 2131165216;
    public static final int resId2131165218 = 2131165218;
    public static final int resId2131165217 = 2131165217;
    public static final int resId2131165212 = 2131165212;
    public static final int resId2131165251 = 2131165251;
    public static final int resId2131165252 = 2131165252;
    public static final int resId2131165249 = 2131165249;
    public static final int resId2131165250 = 2131165250;
    public static final int resId2131165248 = 2131165248;
    public static final int resId2131165213 = 2131165213;
    public static final int resId2131165214 = 2131165214;
    public static final int resId2131165186 = 2131165186;
    public static final int resId2131165187 = 2131165187;
    public static final int resId2131165209 = 2131165209;
    public static final int resId2131165192 = 2131165192;
    public static final int resId2131165191 = 2131165191;
    public static final int resId2131165190 = 2131165190;
    public static final int resId2131165189 = 2131165189;
    public static final int resId2131165188 = 2131165188;
    public static final int resId2131165223 = 2131165223;
    public static final int resId2131165244 = 2131165244;
    public static final int resId2131165224 = 2131165224;
    public static final int resId2131165225 = 2131165225;
    public static final int resId2131165227 = 2131165227;
    public static final int resId2131165243 = 2131165243;
    public static final int resId2131165238 = 2131165238;
    public static final int resId2131165237 = 2131165237;
    /**
     * This is the largest value present. A constant added to continue the unbroken run would take
     * 2131165257.
     */
    public static final int resId2131165256 = 2131165256;
    /**
     * This is the smallest value present. The largest, 2131165256, lies 72 above it, and with 73
     * fields and no repeats every step between them is filled.
     */
    public static final int resId2131165184 = 2131165184;
    public static final int resId2131165193 = 2131165193;
    public static final int resId2131165195 = 2131165195;
    public static final int resId2131165194 = 2131165194;
    public static final int resId2131165233 = 2131165233;
    public static final int resId2131165232 = 2131165232;
    public static final int resId2131165231 = 2131165231;
    public static final int resId2131165230 = 2131165230;
    public static final int resId2131165234 = 2131165234;
    public static final int resId2131165239 = 2131165239;
    public static final int resId2131165236 = 2131165236;
    public static final int resId2131165228 = 2131165228;
    public static final int resId2131165253 = 2131165253;
    public static final int resId2131165254 = 2131165254;
    public static final int resId2131165245 = 2131165245;
    public static final int resId2131165255 = 2131165255;
    public static final int resId2131165246 = 2131165246;
    public static final int resId2131165185 = 2131165185;
    public static final int resId2131165247 = 2131165247;
    public static final int resId2131165226 = 2131165226;
    public static final int resId2131165235 = 2131165235;
    public static final int resId2131165240 = 2131165240;
    public static final int resId2131165196 = 2131165196;
    public static final int resId2131165197 = 2131165197;
    public static final int resId2131165210 = 2131165210;
    public static final int resId2131165211 = 2131165211;
    public static final int resId2131165198 = 2131165198;
    public static final int resId2131165229 = 2131165229;
    public static final int resId2131165208 = 2131165208;
    public static final int resId2131165241 = 2131165241;
    public static final int resId2131165242 = 2131165242;
    public static final int resId2131165219 = 2131165219;
    public static final int resId2131165220 = 2131165220;
    public static final int resId2131165215 = 2131165215;
    public static final int resId2131165202 = 2131165202;
    public static final int resId2131165222 = 2131165222;
    public static final int resId2131165207 = 2131165207;
    public static final int resId2131165206 = 2131165206;
    /**
     * This is the last declared field but not the last value: 2131165200 sits 16 above the
     * minimum, which shows the list is unordered.
     */
    public static final int resId2131165200 = 2131165200;
}
