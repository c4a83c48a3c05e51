/*
 * Holds 135 int constants, each named after its own value, in an unbroken run from 2131361792 to
 * 2131361926 that other code references by name. Every field is a static final literal, so the
 * class keeps no state, needs no call order, and has each value inlined by the compiler where it
 * is used. The run falls between the ranges of ResourceIdsGroupTwo below and ResourceIdsGroupFive
 * above, so no value here repeats one from those classes.
 */
package gn.oversea.onlinewallpaper;

/**
 * The class is final and every member is static, so it cannot be subclassed and callers read
 * ResourceIdsGroupFour.resIdN without an instance.
 */
public final class ResourceIdsGroupFour {
    /**
     * The run starts here, 131072 above the first value of ResourceIdsGroupTwo (2131361792 -
     * 2131230720) and 65536 below the first value of ResourceIdsGroupFive (2131427328 -
     * 2131361792).
     */
    public static final int resId2131361792 = 2131361792;
    public static final int resId2131361793 = 2131361793;
    public static final int resId2131361794 = 2131361794;
    public static final int resId2131361795 = 2131361795;
    public static final int resId2131361796 = 2131361796;
    public static final int resId2131361797 = 2131361797;
    public static final int resId2131361798 = 2131361798;
    public static final int resId2131361799 = 2131361799;
    public static final int resId2131361800 = 2131361800;
    public static final int resId2131361801 = 2131361801;
    public static final int resId2131361802 = 2131361802;
    public static final int resId2131361803 = 2131361803;
    public static final int resId2131361804 = 2131361804;
    public static final int resId2131361805 = 2131361805;
    public static final int resId2131361806 = 2131361806;
    public static final int resId2131361807 = 2131361807;
    public static final int resId2131361808 = 2131361808;
    public static final int resId2131361809 = 2131361809;
    public static final int resId2131361810 = 2131361810;
    public static final int resId2131361811 = 2131361811;
    public static final int resId2131361812 = 2131361812;
    public static final int resId2131361813 = 2131361813;
    public static final int resId2131361814 = 2131361814;
    public static final int resId2131361815 = 2131361815;
    public static final int resId2131361816 = 2131361816;
    public static final int resId2131361817 = 2131361817;
    public static final int resId2131361818 = 2131361818;
    public static final int resId2131361819 = 2131361819;
    public static final int resId2131361820 = 2131361820;
    public static final int resId2131361821 = 2131361821;
    public static final int resId2131361822 = 2131361822;
    public static final int resId2131361823 = 2131361823;
    public static final int resId2131361824 = 2131361824;
    public static final int resId2131361825 = 2131361825;
    public static final int resId2131361826 = 2131361826;
    public static final int resId2131361827 = 2131361827;
    public static final int resId2131361828 = 2131361828;
    public static final int resId2131361829 = 2131361829;
    public static final int resId2131361830 = 2131361830;
    public static final int resId2131361831 = 2131361831;
    public static final int resId2131361832 = 2131361832;
    public static final int resId2131361833 = 2131361833;
    /**
     * Each name has to keep matching its value, because a caller that reads resId2131361834
     * expects 2131361834, and the compiler does not check that the two agree.
     */
    public static final int resId2131361834 = 2131361834;
    public static final int resId2131361835 = 2131361835;
    public static final int resId2131361836 = 2131361836;
    public static final int resId2131361837 = 2131361837;
    public static final int resId2131361838 = 2131361838;
    public static final int resId2131361839 = 2131361839;
    public static final int resId2131361840 = 2131361840;
    public static final int resId2131361841 = 2131361841;
    public static final int resId2131361842 = 2131361842;
    public static final int resId2131361843 = 2131361843;
    public static final int resId2131361844 = 2131361844;
    public static final int resId2131361845 = 2131361845;
    public static final int resId2131361846 = 2131361846;
    public static final int resId2131361847 = 2131361847;
    public static final int resId2131361848 = 2131361848;
    public static final int resId2131361849 = 2131361849;
    public static final int resId2131361850 = 2131361850;
    public static final int resId2131361851 = 2131361851;
    public static final int resId2131361852 = 2131361852;
    public static final int resId2131361853 = 2131361853;
    public static final int resId2131361854 = 2131361854;
    public static final int resId2131361855 = 2131361855;
    public static final int resId2131361856 = 2131361856;
    public static final int resId2131361857 = 2131361857;
    public static final int resId2131361858 = 2131361858;
    /**
     * A constant inserted in the middle of the run would need a value that is already taken or
     * would break the step of one, while one added at the end with the next value, 2131361927,
     * keeps the sequence unbroken.
     */
    public static final int resId2131361859 = 2131361859;
    public static final int resId2131361860 = 2131361860;
    public static final int resId2131361861 = 2131361861;
    public static final int resId2131361862 = 2131361862;
    public static final int resId2131361863 = 2131361863;
    public static final int resId2131361864 = 2131361864;
    public static final int resId2131361865 = 2131361865;
    public static final int resId2131361866 = 2131361866;
    public static final int resId2131361867 = 2131361867;
    public static final int resId2131361868 = 2131361868;
    public static final int resId2131361869 = 2131361869;
    public static final int resId2131361870 = 2131361870;
    public static final int resId2131361871 = 2131361871;
    public static final int resId2131361872 = 2131361872;
    public static final int resId2131361873 = 2131361873;
    public static final int resId2131361874 = 2131361874;
    public static final int resId2131361875 = 2131361875;
    public static final int resId2131361876 = 2131361876;
    public static final int resId2131361877 = 2131361877;
    public static final int resId2131361878 = 2131361878;
    public static final int resId2131361879 = 2131361879;
    public static final int resId2131361880 = 2131361880;
    public static final int resId2131361881 = 2131361881;
    public static final int resId2131361882 = 2131361882;
    public static final int resId2131361883 = 2131361883;
    /**
     * Because values are inlined into callers, a class compiled against an older value keeps that
     * older number until it is rebuilt. A switch over these constants needs them to be distinct,
     * and the step of one ensures that within this class.
     */
    public static final int resId2131361884 = 2131361884;
    public static final int resId2131361885 = 2131361885;
    public static final int resId2131361886 = 2131361886;
    public static final int resId2131361887 = 2131361887;
    public static final int resId2131361888 = 2131361888;
    public static final int resId2131361889 = 2131361889;
    public static final int resId2131361890 = 2131361890;
    public static final int resId2131361891 = 2131361891;
    public static final int resId2131361892 = 2131361892;
    public static final int resId2131361893 = 2131361893;
    public static final int resId2131361894 = 2131361894;
    public static final int resId2131361895 = 2131361895;
    public static final int resId2131361896 = 2131361896;
    public static final int resId2131361897 = 2131361897;
    public static final int resId2131361898 = 2131361898;
    public static final int resId2131361899 = 2131361899;
    public static final int resId2131361900 = 2131361900;
    public static final int resId2131361901 = 2131361901;
    public static final int resId2131361902 = 2131361902;
    public static final int resId2131361903 = 2131361903;
    public static final int resId2131361904 = 2131361904;
    public static final int resId2131361905 = 2131361905;
    public static final int resId2131361906 = 2131361906;
    public static final int resId2131361907 = 2131361907;
    public static final int resId2131361908 = 2131361908;
    /**
     * To locate a constant, 2131361909 - 2131361792 = 117, so this is the 118th constant of the
     * class.
     */
    public static final int resId2131361909 = 2131361909;
    public static final int resId2131361910 = 2131361910;
    public static final int resId2131361911 = 2131361911;
    public static final int resId2131361912 = 2131361912;
    public static final int resId2131361913 = 2131361913;
    public static final int resId2131361914 = 2131361914;
    public static final int resId2131361915 = 2131361915;
    public static final int resId2131361916 = 2131361916;
    public static final int resId2131361917 = 2131361917;
    public static final int resId2131361918 = 2131361918;
    public static final int resId2131361919 = 2131361919;
    public static final int resId2131361920 = 2131361920;
    public static final int resId2131361921 = 2131361921;
    public static final int resId2131361922 = 2131361922;
    public static final int resId2131361923 = 2131361923;
    public static final int resId2131361924 = 2131361924;
    public static final int resId2131361925 = 2131361925;
    /**
     * The run ends here: 2131361926 - 2131361792 = 134 steps, which gives 135 constants.
     * ResourceIdsGroupFive picks up at 2131427328, a difference of 65402 from this last value.
     */
    public static final int resId2131361926 = 2131361926;
}
