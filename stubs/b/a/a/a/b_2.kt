// Stand-in for the library behind b.a.a.a, which is unknown: a user name and password.
package b.a.a.a

class b_2(val user: String, val password: String)
