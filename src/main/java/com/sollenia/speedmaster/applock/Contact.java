/*
 * Plain data holder for a contact: an integer id, a name and a phone number, each with a getter
 * and a setter. The two-argument constructor leaves the id at 0, and the parameter named email is
 * stored as the phone number.
 */
package com.sollenia.speedmaster.applock;

public class Contact {

    public String _name;
    String phoneNumber;
    int contactId;
    public Contact()
    {

    }
    public Contact(int id, String name, String email) {
        this.contactId = id;
        _name = name;
        this.phoneNumber = email;
    }
    public Contact(String name, String email) {
        _name = name;
        this.phoneNumber = email;
    }
    public int getID() {
        return this.contactId;
    }
    public void setID(int id) {
        this.contactId = id;
    }
    public String getName() {
        return this._name;
    }
    public void setName(String name) {
        this._name = name;
    }
    public String getPhoneNumber() {
        return this.phoneNumber;
    }
    public void setPhoneNumber(String email) {
        this.phoneNumber = email;
    }
}
