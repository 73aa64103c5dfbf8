/*
 * Stand-in for the core model's ResultSet, which can't be had here: a small working replacement
 * written from this project's callers, not the real library.
 */
package org.ow2.weblab.core.model;

/**
 * A piece of knowledge whose statements describe a result set, its hits and their documents.
 */
public class ResultSet extends PieceOfKnowledge {
}
