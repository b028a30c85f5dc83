#!/usr/bin/env perl
# ARouter's route tables, as its annotation processor writes them, for the @Route classes among
# the sources the build compiles (Java and Kotlin alike): arouter.pl srcdir outdir
# Each route's type comes from its class's supertypes, followed through the sources.
use strict;
use warnings;
use File::Find;

my ($src, $out) = @ARGV;
my (%decl, @routes);    # fqn => { supers => [...], pkg, imports }; routes: [path, fqn]
my %simple;             # simple name => [fqn...]

sub strip_generics { my $s = shift; 1 while $s =~ s/<[^<>]*>//g; return $s; }

find({ no_chdir => 1, wanted => sub {
  return unless /\.(java|kt)$/;
  my $file = $_;
  open(my $fh, '<', $file) or return;
  local $/; my $t = <$fh>; close $fh;
  $t =~ s{/\*.*?\*/}{}gs; $t =~ s{//[^\n]*}{}g;
  my ($pkg) = $t =~ /^\s*package\s+([\w.]+)/m; $pkg //= '';
  my %imp;
  $imp{$2 // (split /\./, $1)[-1]} = $1 while $t =~ /^\s*import\s+([\w.]+)(?:\s+as\s+(\w+))?\s*;?\s*$/mg;
  my $kt = $file =~ /\.kt$/;
  my $body = strip_generics($t);
  while ($body =~ /(\@Route\(\s*path\s*=\s*"([^"]+)"\s*\)[\s\S]*?)?\b(class|interface|object)\s+(\w+)([^{;=]*)/g) {
    my ($route, $kind, $name, $head) = ($2, $3, $4, $5);
    my @supers;
    if ($kt) {
      $head =~ s/^\s*(?:\([^)]*(?:\([^)]*\)[^)]*)*\))?//;   # primary constructor
      $head =~ s/\bconstructor\s*\([^)]*\)//;
      if ($head =~ /^\s*:\s*(.*)$/s) {
        my $list = $1; $list =~ s/\bwhere\b.*//s; 1 while $list =~ s/\([^()]*\)//g;
        @supers = map { s/\s+//gr } split /,/, $list;
      }
    } else {
      push @supers, map { s/\s+//gr } split /,/, $1 if $head =~ /\bextends\s+([\w.\s,]+?)(?:\bimplements\b|$)/s;
      push @supers, map { s/\s+//gr } split /,/, $1 if $head =~ /\bimplements\s+([\w.\s,]+)/s;
    }
    @supers = grep { /^[\w.]+$/ } @supers;
    my $fqn = $pkg ? "$pkg.$name" : $name;
    $decl{$fqn} = { supers => \@supers, pkg => $pkg, imports => \%imp };
    push @{$simple{$name}}, $fqn;
    push @routes, [$route, $fqn] if defined $route;
  }
}}, $src);

sub resolve {
  my ($n, $d) = @_;
  return $n if $n =~ /\./;
  return $d->{imports}{$n} if $d->{imports}{$n};
  return "$d->{pkg}.$n" if $decl{"$d->{pkg}.$n"};
  my @c = @{$simple{$n} // []};
  return @c == 1 ? $c[0] : $n;
}

my %terminal = (
  'android.app.Activity' => 'ACTIVITY', 'androidx.appcompat.app.AppCompatActivity' => 'ACTIVITY',
  'androidx.fragment.app.FragmentActivity' => 'ACTIVITY', 'androidx.activity.ComponentActivity' => 'ACTIVITY',
  'androidx.core.app.ComponentActivity' => 'ACTIVITY',
  'androidx.fragment.app.Fragment' => 'FRAGMENT', 'androidx.fragment.app.DialogFragment' => 'FRAGMENT',
  'androidx.appcompat.app.AppCompatDialogFragment' => 'FRAGMENT', 'android.app.Fragment' => 'FRAGMENT',
  'com.google.android.material.bottomsheet.BottomSheetDialogFragment' => 'FRAGMENT',
  'android.app.Service' => 'SERVICE', 'androidx.core.app.JobIntentService' => 'SERVICE',
  'android.app.IntentService' => 'SERVICE',
  'com.alibaba.android.arouter.facade.template.IProvider' => 'PROVIDER',
);
my $iprovider = 'com.alibaba.android.arouter.facade.template.IProvider';
$terminal{"com.alibaba.android.arouter.facade.service.$_"} = 'PROVIDER'
  for qw(PathReplaceService DegradeService SerializationService PretreatmentService AutowiredService ClassLoaderService InterceptorService);

sub type_of {
  my ($fqn, $seen) = @_;
  return $terminal{$fqn} if $terminal{$fqn};
  my $d = $decl{$fqn} or return undef;
  return undef if $seen->{$fqn}++;
  for my $s (@{$d->{supers}}) {
    my $t = type_of(resolve($s, $d), $seen);
    return $t if $t;
  }
  return undef;
}

my (%groups, %providers);
for my $r (@routes) {
  my ($path, $fqn) = @$r;
  my ($group) = $path =~ m{^/([^/]+)/};
  next unless $group;
  my $type = type_of($fqn, {}) // 'UNKNOWN';
  push @{$groups{$group}}, [$path, $fqn, $type];
  next unless $type eq 'PROVIDER';
  # the provider is found by each interface it implements that is an IProvider (or by itself)
  for my $s (@{$decl{$fqn}{supers}}) {
    my $i = resolve($s, $decl{$fqn});
    if ($i eq $iprovider) { $providers{$fqn} = [$path, $fqn, $group]; }
    elsif (($terminal{$i} // '') eq 'PROVIDER' || (type_of($i, {}) // '') eq 'PROVIDER') { $providers{$i} = [$path, $fqn, $group]; }
  }
}

my $pkgdir = "$out/com/alibaba/android/arouter/routes";
system('rm', '-rf', $pkgdir); system('mkdir', '-p', $pkgdir) == 0 or die;
my $head = "package com.alibaba.android.arouter.routes;\n\n" .
  "import com.alibaba.android.arouter.facade.enums.RouteType;\n" .
  "import com.alibaba.android.arouter.facade.model.RouteMeta;\n";
for my $g (sort keys %groups) {
  open(my $o, '>', "$pkgdir/ARouter\$\$Group\$\$$g.java") or die;
  print $o $head, "import com.alibaba.android.arouter.facade.template.IRouteGroup;\nimport java.util.Map;\n\n",
    "public class ARouter\$\$Group\$\$$g implements IRouteGroup {\n  \@Override\n  public void loadInto(Map<String, RouteMeta> atlas) {\n";
  for my $r (sort { $a->[0] cmp $b->[0] } @{$groups{$g}}) {
    print $o "    atlas.put(\"$r->[0]\", RouteMeta.build(RouteType.$r->[2], $r->[1].class, \"$r->[0]\", \"$g\", null, -1, -2147483648));\n";
  }
  print $o "  }\n}\n";
  close $o;
}
open(my $o, '>', "$pkgdir/ARouter\$\$Root\$\$app.java") or die;
print $o "package com.alibaba.android.arouter.routes;\n\nimport com.alibaba.android.arouter.facade.template.IRouteGroup;\n",
  "import com.alibaba.android.arouter.facade.template.IRouteRoot;\nimport java.util.Map;\n\n",
  "public class ARouter\$\$Root\$\$app implements IRouteRoot {\n  \@Override\n  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {\n";
print $o "    routes.put(\"$_\", ARouter\$\$Group\$\$$_.class);\n" for sort keys %groups;
print $o "  }\n}\n";
close $o;
open($o, '>', "$pkgdir/ARouter\$\$Providers\$\$app.java") or die;
print $o $head, "import com.alibaba.android.arouter.facade.template.IProviderGroup;\nimport java.util.Map;\n\n",
  "public class ARouter\$\$Providers\$\$app implements IProviderGroup {\n  \@Override\n  public void loadInto(Map<String, RouteMeta> providers) {\n";
for my $k (sort keys %providers) {
  my ($path, $fqn, $g) = @{$providers{$k}};
  print $o "    providers.put(\"$k\", RouteMeta.build(RouteType.PROVIDER, $fqn.class, \"$path\", \"$g\", null, -1, -2147483648));\n";
}
print $o "  }\n}\n";
close $o;
my $n = @routes; my $u = grep { $_->[2] eq 'UNKNOWN' } map { @$_ } values %groups;
print "arouter: $n routes, ", scalar(keys %groups), " groups, ", scalar(keys %providers), " providers, $u of unknown type\n";
