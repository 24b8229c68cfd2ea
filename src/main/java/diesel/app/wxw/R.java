package diesel.app.wxw;

public final class R {
    public static final class anim {
        public static final int action=0x7f040000;
        public static final int drawning=0x7f040001;
        public static final int energy=0x7f040002;
        public static final int hod=0x7f040003;
        public static final int interpolator=0x7f040004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int Background=0x7f070008;
        public static final int Black=0x7f070009;
        public static final int Blue=0x7f070003;
        public static final int Fiolet=0x7f070004;
        public static final int Gray=0x7f070001;
        public static final int Green=0x7f070005;
        public static final int Red=0x7f070007;
        public static final int White=0x7f070002;
        public static final int Yelow=0x7f070006;
        public static final int orange=0x7f07000a;
        public static final int roz=0x7f07000b;
        public static final int textcolor=0x7f070000;
    }
    public static final class dimen {
        public static final int margin_left=0x7f050000;
    }
    public static final class drawable {
        public static final int destr=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int iconc=0x7f020002;
    }
    public static final class id {
        public static final int about_button=0x7f08000e;
        public static final int about_content=0x7f080000;
        public static final int about_content2=0x7f080001;
        public static final int about_content3=0x7f080002;
        public static final int about_content4=0x7f080003;
        public static final int about_content5=0x7f080004;
        public static final int continue_button=0x7f08000b;
        public static final int exit_button=0x7f080008;
        public static final int imageView1=0x7f08000a;
        public static final int leader_content=0x7f080009;
        public static final int leaders=0x7f08000d;
        public static final int new_button=0x7f08000c;
        public static final int textView1=0x7f080006;
        public static final int textView3=0x7f080005;
        public static final int textView4=0x7f08000f;
        public static final int upgrade=0x7f080007;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int gameover=0x7f030001;
        public static final int leaderboard=0x7f030002;
        public static final int main=0x7f030003;
        public static final int newrecord=0x7f030004;
    }
    public static final class string {
        public static final int CHANGE=0x7f060006;
        public static final int DELETE=0x7f060005;
        public static final int ENERGY=0x7f060010;
        public static final int Sorry=0x7f060015;
        public static final int about_label=0x7f060001;
        public static final int about_text=0x7f06000b;
        public static final int about_text2=0x7f06000c;
        public static final int about_text3=0x7f06000d;
        public static final int about_text4=0x7f06000e;
        public static final int about_text5=0x7f06000f;
        public static final int app_name=0x7f060003;
        public static final int continue_label=0x7f060012;
        public static final int exit_label=0x7f060002;
        public static final int game_over=0x7f060008;
        public static final int leaders_label=0x7f060013;
        public static final int main_menu=0x7f060004;
        public static final int new_game_label=0x7f060000;
        public static final int new_level=0x7f060011;
        public static final int new_record_=0x7f060009;
        public static final int todo=0x7f060007;
        public static final int xxxx=0x7f06000a;
        public static final int your_score=0x7f060014;
    }
}
