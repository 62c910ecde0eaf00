package com.calvetec.ankitbharti.bazaarhibazaar;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.example.mygooglemap.permission.MAPS_RECEIVE";
    }
}
