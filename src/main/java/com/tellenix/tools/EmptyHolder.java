/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.tellenix.tools;

class EmptyHolder
{
}
