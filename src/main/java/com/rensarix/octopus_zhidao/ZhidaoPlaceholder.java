/*
 * Declares an empty public class with no fields or methods.
 */
package com.rensarix.octopus_zhidao;

public class ZhidaoPlaceholder {
}
