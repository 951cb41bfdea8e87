// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook.share.model;

import java.util.List;

/**
 * Keeps only the title, message and recipients, with no getters, unlike the Facebook SDK's class,
 * which also returns them.
 */
public class GameRequestContent
{
    private final String _title;
    private final String _message;
    private final List<String> _recipients;

    private GameRequestContent( Builder b ) { _title = b._title; _message = b._message; _recipients = b._recipients; }

    @Override
    public String toString() { return "title " + _title + ", message " + _message + ", recipients " + _recipients; }

    public static class Builder
    {
        private String _title;
        private String _message;
        private List<String> _recipients;

        public Builder setTitle( String title ) { _title = title; return this; }

        public Builder setMessage( String message ) { _message = message; return this; }

        public Builder setRecipients( List<String> recipients ) { _recipients = recipients; return this; }

        public GameRequestContent build() { return new GameRequestContent( this ); }
    }
}
