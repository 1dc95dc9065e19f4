/*
 * Package-private class with no fields, no methods and no declared constructors.
 */
package com.gardanex.photobackgroundchanger.adapter;

class UnusedPlaceholder
{
}
