/*
 * Declares an empty final class with no fields or methods.
 */
package com.rensarix.lib_net.adapter;

public final class NetBase {
}
