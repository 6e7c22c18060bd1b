// Stand-in for the RevMob ad SDK (no ad service here): RoseActivity only declares a field of it.
package com.revmob;

public class RevMob {
}
