package com.quavolia.metronome;

public final class R {
  private R() {}

  public static final class color {
    public static final int black=0x7f050021;

    public static final int purple_200=0x7f050270;

    public static final int purple_500=0x7f050271;

    public static final int purple_700=0x7f050272;

    public static final int teal_200=0x7f05027f;

    public static final int teal_700=0x7f050280;

    public static final int white=0x7f050283;

    private color() {}
  }

  public static final class drawable {
    public static final int ic_launcher_background=0x7f07008b;

    public static final int ic_launcher_foreground=0x7f07008c;

    public static final int logo=0x7f070095;

    public static final int m0=0x7f070096;

    public static final int play=0x7f0700de;

    public static final int sag=0x7f0700df;

    public static final int sol=0x7f0700e0;

    public static final int stop=0x7f0700e1;

    private drawable() {}
  }

  public static final class id {
    public static final int editTextNumber=0x7f0800aa;

    public static final int imageButtonPlayStop=0x7f0800da;

    public static final int imageView=0x7f0800db;

    public static final int imageViewSAG=0x7f0800dc;

    public static final int imageViewSOL=0x7f0800dd;

    public static final int lay=0x7f0800e9;

    public static final int radioButton1=0x7f080159;

    public static final int radioButton10=0x7f08015a;

    public static final int radioButton5=0x7f08015b;

    public static final int seekBar=0x7f080187;

    public static final int textView=0x7f0801c6;

    public static final int textView2=0x7f0801c7;

    public static final int textView3=0x7f0801c8;

    public static final int textViewRESET=0x7f0801c9;

    public static final int textViewTIP=0x7f0801ca;

    private id() {}
  }

  public static final class layout {
    public static final int activity_app=0x7f0b001c;

    public static final int activity_main=0x7f0b001d;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f0d0000;

    public static final int ic_launcher_round=0x7f0d0001;

    private mipmap() {}
  }

  public static final class raw {
    public static final int tik=0x7f0f0000;

    public static final int tik2=0x7f0f0001;

    private raw() {}
  }

  public static final class string {
    public static final int app_name=0x7f10001c;

    private string() {}
  }

  public static final class style {
    public static final int Theme_Metronome=0x7f110262;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules=0x7f130000;

    public static final int data_extraction_rules=0x7f130001;

    private xml() {}
  }
}
