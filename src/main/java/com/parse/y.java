/*
 * Routes a find for the query through one of two collaborators chosen by query.l(): when it is
 * true, field a receives query.m(), the query and options; otherwise field b receives the query,
 * options and cancellation token.
 */
package com.parse;

import bolts.Task;

import java.util.List;

/**
 * Sends a find to the first controller when the query asks for it, otherwise to the second.
 */
class y extends a {
    private final aa a;
    private final ch b;

    public y(aa networkController, ch localController) {
        this.a = networkController;
        this.b = localController;
    }

    @Override
    public <T extends bx> Task<List<T>> b(final ParseQuery.c<T> query,
                                          final de options,
                                          final Task<Void> cancellationToken) {
        if (query.l()) {
            return a.a(query.m(), query, options);
        }

        return b.b(query, options, cancellationToken);
    }
}
