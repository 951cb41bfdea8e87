// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook.share;

public interface Sharer
{
    class Result
    {
        private final String _postId;

        public Result( String postId ) { _postId = postId; }

        public String getPostId() { return _postId; }
    }
}
