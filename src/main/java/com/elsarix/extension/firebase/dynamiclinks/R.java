package com.elsarix.extension.firebase.dynamiclinks;

public final class R
{
    private R () {
    }

    public static final class string
    {
        private string () {
        }

        public static final int dynamiclinks_extensionid = 2131624048;
    }

}
