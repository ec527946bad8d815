package com.pelvobex.people.event;

/**
 * Posted on every location fix with the address of the device.
 */
public class AddressEvent {
    private final String address;

    public AddressEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
