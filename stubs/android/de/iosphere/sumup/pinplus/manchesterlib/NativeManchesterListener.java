// Stand-in for the vendor's native PIN+ Manchester audio codec (de.iosphere manchesterlib): callback interface.
package de.iosphere.sumup.pinplus.manchesterlib;

public interface NativeManchesterListener {

    void onReceived(int channel, byte[] data);

    void onSent(int channel);
}
