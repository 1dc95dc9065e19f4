/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.gardanex.photobackgroundchanger.adapter;

class EmptyHolder
{
}
